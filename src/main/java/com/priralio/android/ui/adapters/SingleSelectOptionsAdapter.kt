/*
 * Shows a list of `Option` rows, each drawn as an `EurekaSelectionButton` with a label, and keeps
 * the selection state in each option's mutable `isSelected` flag rather than in the adapter. A row
 * click only calls `onOptionClick`. The caller then has to call `selectOption` to update the flags
 * and redraw the rows. `getSelectedOption` reads the flags back.
 */
package com.priralio.android.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.priralio.android.R
import com.priralio.android.ui.buttons.EurekaSelectionButton

class SingleSelectOptionsAdapter(
    private val items: List<Option>,
    private val onOptionClick: (Option) -> Unit
) : RecyclerView.Adapter<SingleSelectOptionsAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val selectionButton: EurekaSelectionButton =
            itemView.findViewById(R.id.singleSelectOptionParent)
        val textView: TextView = itemView.findViewById(R.id.singleSelectOptionText)
    }

    /**
     * Returns null when the list is empty or no option has `isSelected` set.
     */
    fun getSelectedOption(): Option? = items.firstOrNull { it.isSelected }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.single_select_option_item,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The label is white on a selected row and gray56 otherwise, so it contrasts with the
        // button background that `displayAsSelected` sets below.
        holder.textView.apply {
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (item.isSelected) {
                        android.R.color.white
                    } else {
                        R.color.gray56
                    }
                )
            )
            text = item.text
        }
        holder.selectionButton.apply {
            displayAsSelected = item.isSelected
            // The listener is set again on every bind, so a recycled holder always reports the
            // item it currently shows.
            setOnClickListener { onOptionClick(item) }
        }
    }

    fun selectOption(option: Option) {
        // Data class equality compares `id`, `text` and `isSelected`, so every item whose three
        // values equal those of `option` is marked selected.
        items.forEach { it.isSelected = (it == option) }
        // Any row's flag may have changed, so the whole list is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    @Keep
    data class Option(val id: Int, val text: String, var isSelected: Boolean = false)
}
