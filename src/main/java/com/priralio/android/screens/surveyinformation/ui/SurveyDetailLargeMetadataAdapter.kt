/*
 * Shows a fixed list of Item records as rows, all inflated from one layout. Each row tints its
 * background with the item's bgcolor, loads the icon resource through the injected ImageLoader,
 * and shows the name plus a value text in its own colour. Rows are read by position from the list
 * passed in, and the adapter sends no change notifications.
 */
package com.priralio.android.screens.surveyinformation.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.priralio.android.R
import com.priralio.android.core.ImageLoader

class SurveyDetailLargeMetadataAdapter(
    private val items: List<Item>,
    private val imageloader: ImageLoader
) : RecyclerView.Adapter<SurveyDetailLargeMetadataAdapter.LargeMetadataViewHolder>() {

    @Keep
    data class Item(
        val icon: Int,
        val name: String,
        val value: Value,
        val bgcolor: Int
    ) {

        @Keep
        data class Value(
            @ColorInt val color: Int,
            val text: String
        )
    }


    /**
     * The four child views are looked up once when the holder is built, so each bind skips the
     * view search.
     */
    class LargeMetadataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: ConstraintLayout = itemView.findViewById(R.id.surveyMetadataItemLayout)
        val iconView: ImageView = itemView.findViewById(R.id.surveyMetadataItemImage)
        val nameView: TextView = itemView.findViewById(R.id.surveyMetadataItemName)
        val valueView: TextView = itemView.findViewById(R.id.surveyMetadataItemValue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LargeMetadataViewHolder {
        return LargeMetadataViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.sweepstakes_survey_large_metadata_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: LargeMetadataViewHolder, position: Int) {
        val item = items[position]

        // mutate() gives this row's background its own drawable state, so the tint does not spread
        // to other rows that share the layout's drawable.
        holder.layout.background.mutate().setTint( item.bgcolor )
        imageloader.load(holder.iconView, ImageLoader.Source.Resource(item.icon))
        holder.nameView.text = item.name
        // Text and colour are both reset on every bind, because a recycled holder would otherwise
        // keep the previous row's value.
        with(holder.valueView) {
            text = item.value.text
            setTextColor(item.value.color)
        }
    }
}
