/*
 * Shows profile menu entries as text-only rows in a RecyclerView and reports taps back to the
 * caller. One row layout is inflated per holder, each bind sets items[position]'s text and click
 * handler, and the list size is the item count.
 */
package com.priralio.android.screens.profile.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

import com.priralio.android.R
import com.priralio.android.screens.profile.models.ProfileItemId

class ProfileAdapter(
    private val items: List<Item>,
    private val onItemClick: (Item) -> Unit
): RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

    @Keep
    data class Item(
        val id: ProfileItemId,
        val text: String
    )

    class ProfileViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.profileItemText)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val textView = holder.textView
        val item = items[position]
        textView.text = item.text
        // Rebinding replaces the listener, so a recycled row always reports the item it currently
        // shows.
        textView.setOnClickListener { onItemClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        // attachToRoot is false because RecyclerView adds the view itself; parent only supplies
        // layout params.
        val view = inflater.inflate(
            R.layout.profile_item,
            parent,
            false
        )

        return ProfileViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
