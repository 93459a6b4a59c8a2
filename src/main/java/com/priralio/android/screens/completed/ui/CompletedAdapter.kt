/*
 * Lets a list that holds home-screen items also hold blocks of completed entries, each drawn as a
 * nested vertical list. An Item is given view type 3, gets the completed_item layout, and on bind
 * gets a new CompletedItemAdapter over its entries. Any other item or view type goes to the base
 * adapter. The click callback passed in is handed unchanged to each nested adapter.
 */
package com.priralio.android.screens.completed.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priralio.android.R
import com.priralio.android.screens.home.ui.HomeRecyclerViewAdapter

class CompletedAdapter(
    items: List<HomeRecyclerViewAdapter.RecyclerItem>,
    private val onItemClick: (CompletedItemAdapter.Item) -> Unit
) : HomeRecyclerViewAdapter(items) {
    @Keep
    data class Item(
        val items: List<CompletedItemAdapter.Item>
    ) : HomeRecyclerViewAdapter.RecyclerItem

    class ParentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.completedItemRecyclerView)
    }

    /**
     * Each bind sets a new layout manager and nested adapter, so a recycled holder shows the
     * entries of the Item it is bound to now, not those of the Item it held before.
     */
    private fun bindNestedItems(holder: ParentViewHolder, parentItem: Item) {
        holder.recyclerView.let { recyclerView ->
            recyclerView.isNestedScrollingEnabled = false

            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = CompletedItemAdapter(parentItem.items, onItemClick)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ParentViewHolder)
            // The cast relies on getCustomViewType giving VIEW_TYPE_ITEM only for an Item, so a
            // ParentViewHolder is only ever bound at a position that holds an Item.
            bindNestedItems(holder, items[position] as Item)
        else
            super.onBindViewHolder(holder, position)
    }

    companion object {
        /**
         * Must differ from every view type the base adapter uses for its own items, or
         * createCustomViewHolder would take those view types too.
         */
        const val VIEW_TYPE_ITEM = 3
    }

    override fun getCustomViewType(item: HomeRecyclerViewAdapter.RecyclerItem): Int {
        if (item is Item)
            return VIEW_TYPE_ITEM

        return super.getCustomViewType(item)
    }

    override fun createCustomViewHolder(
        parent: ViewGroup,
        viewType: Int,
        inflater: LayoutInflater
    ): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_ITEM) {
            val view = inflater.inflate(R.layout.completed_item, parent, false)

            return ParentViewHolder(view)
        }

        return super.createCustomViewHolder(parent, viewType, inflater)
    }
}
