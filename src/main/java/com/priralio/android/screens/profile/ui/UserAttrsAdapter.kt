/*
 * Lists user attributes in a RecyclerView with each attribute's name, its current answers and
 * whether any answer exists. onBindViewHolder derives the answer text and status icon from
 * responses, and a tap anywhere on the row's constraint layout hands the item back through
 * onItemClick. Holders look up their four views once at creation and are reused across positions.
 */
package com.priralio.android.screens.profile.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.priralio.android.R
import com.priralio.android.screens.profile.models.UserAttributePresentation

class UserAttrsAdapter(
    private val items: List<Item>,
    private val onItemClick: (Item) -> Unit
): RecyclerView.Adapter<UserAttrsAdapter.UserAttrViewHolder>() {

    @Keep
    data class Item(
        val id: String,
        val attributeName: String,
        val question: String,
        val format: UserAttributePresentation.UserAttribute.UserAttributeQuestionFormat,
        val responses: List<String>
    )

    class UserAttrViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val constraintLayout: ConstraintLayout = view.findViewById(R.id.userAttrConstraintLayout)
        val statusIcon: ImageView = view.findViewById(R.id.status_icon)
        val attributeNameText: TextView = view.findViewById(R.id.userAttrNameText)
        val responseText: TextView = view.findViewById(R.id.userAttrResponseText)
    }

    override fun onBindViewHolder(holder: UserAttrViewHolder, position: Int) {
        val item = items[position]

        holder.attributeNameText.text = item.attributeName
        // An attribute counts as answered when it has at least one response; e.g. responses
        // ["Red", "Blue"] show "Red, Blue" with the filled check box, while an empty list shows
        // the missing icon.
        if (item.responses.isNotEmpty()) {
            holder.responseText.text = item.responses.joinToString(", ")
            holder.statusIcon.setImageResource(R.drawable.check_box_filled_big)
        } else {
            // Clearing the text matters because holders are recycled; otherwise an unanswered row
            // could show an earlier row's answers.
            holder.responseText.text = ""
            holder.statusIcon.setImageResource(R.drawable.missing_attribute)
        }
        holder.constraintLayout.setOnClickListener { onItemClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserAttrViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        val view = inflater.inflate(
            R.layout.user_attr_item,
            parent,
            false
        )

        return UserAttrViewHolder(view)
    }

    override fun getItemCount(): Int = items.size
}
