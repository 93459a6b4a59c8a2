/*
 * Shows a flat list of completed entries, one row each, with title, subtitle, a coloured amount
 * and a method label. A tap on a row sends that row's whole Item to onItemClick. Rows are inflated
 * from completed_recylcer_item, and ItemViewHolder looks up their views once; each bind then
 * rewrites them. The list is set at construction, and nothing here changes it afterwards.
 */
package com.priralio.android.screens.completed.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.priralio.android.R

class CompletedItemAdapter(
    private val items: List<Item>,
    private val onItemClick: (Item) -> Unit
) : RecyclerView.Adapter<CompletedItemAdapter.ItemViewHolder>() {
    @Keep
    data class Item(
        val title: String,
        val subtitle: String,
        val money: MoneyText,
        val method: String,
        val source: Any
    ) {
        @Keep
        data class MoneyText(val color: Int, val text: String)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        items[position].let { item ->
            holder.subtitleView.text = item.subtitle
            holder.titleView.text = item.title

            holder.moneyView.let { moneyView ->
                moneyView.text = item.money.text
                moneyView.setTextColor(item.money.color)
            }

            // An empty method leaves the right-hand subtitle blank; any other value is shown as
            // is.
            holder.subtitleRightView.text = if (item.method == "") "" else item.method

            // The listener is set again on each bind, so a recycled row reports the Item bound to
            // it now, not an earlier one.
            holder.parentView.setOnClickListener {
                onItemClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val view =
            inflater.inflate(R.layout.completed_recylcer_item, parent, false)

        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Each view is looked up once when the holder is created, so binding only sets text, colour
     * and the click listener.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val parentView: View = itemView.findViewById<View>(R.id.completedItemRecyclerParent)
        val titleView: TextView = itemView.findViewById<TextView>(R.id.completedRecyclerItemTitle)
        val subtitleView: TextView = itemView.findViewById<TextView>(R.id.completedRecyclerItemSubtitle)
        val moneyView: TextView = itemView.findViewById<TextView>(R.id.completedRecyclerItemMoney)
        val subtitleRightView: TextView = itemView.findViewById<TextView>(R.id.completedRecyclerItemSubtitleRight)
    }
}
