/*
 * Shows permission entries in a RecyclerView, each row a text label plus a status icon. The caller
 * supplies the items and a click callback; onCreateViewHolder inflates a row, onBindViewHolder
 * fills it from items[position], and getItemCount bounds the positions to the list size.
 */
package com.priralio.android.screens.profile.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

import com.priralio.android.R
import com.priralio.android.screens.profile.models.PermissionsItemId

class PermissionsAdapter(
    private val items: List<Item>,
    private val onItemClick: (Item) -> Unit
): RecyclerView.Adapter<PermissionsAdapter.PermissionViewHolder>() {

    @Keep
    data class Item(
        val id: PermissionsItemId,
        val text: String,
        val enabled: Boolean
    )

    class PermissionViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val statusIcon: ImageView = view.findViewById(R.id.status_icon)
        val itemText: TextView = view.findViewById(R.id.permissionsItemText)
    }

    override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
        val item = items[position]
        with (holder.itemText) {
            text = item.text
            // The listener captures this bind's item and is set only on the text view, so only the
            // label reports taps; rebinding replaces it on recycled rows.
            setOnClickListener { onItemClick(item) }
        }
        // Both branches set an image, so a recycled row never keeps the previous item's icon:
        // enabled true shows the filled check box, false the missing-attribute icon.
        holder.statusIcon.setImageResource(
            if (item.enabled) R.drawable.check_box_filled_big else R.drawable.missing_attribute
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        val view = inflater.inflate(
            R.layout.app_permissions_item,
            parent,
            false
        )

        return PermissionViewHolder(view)
    }

    override fun getItemCount(): Int = items.size
}
