/*
 * Shows a fixed list of Item records as rows inflated from one layout. Each row loads the icon
 * resource through the injected ImageLoader and shows the name plus a value text in its own
 * colour. Rows are read by position from the list passed in, and no row background is tinted.
 */
package com.priralio.android.screens.surveyinformation.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.priralio.android.R
import com.priralio.android.core.ImageLoader

class SurveyDetailMetadataAdapter(
    private val items: List<Item>,
    private val imageloader: ImageLoader
) : RecyclerView.Adapter<SurveyDetailMetadataAdapter.MetadataViewHolder>() {

    @Keep
    data class Item(
        val icon: Int,
        val name: String,
        val value: Value
    ) {

        @Keep
        data class Value(
            @ColorInt val color: Int,
            val text: String
        )
    }


    /**
     * The child views are looked up once per holder rather than on each bind.
     */
    class MetadataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.surveyMetadataItemImage)
        val nameView: TextView = itemView.findViewById(R.id.surveyMetadataItemName)
        val valueView: TextView = itemView.findViewById(R.id.surveyMetadataItemValue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MetadataViewHolder {
        return MetadataViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.sweepstakes_survey_metadata_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MetadataViewHolder, position: Int) {
        val item = items[position]

        // Every field is rewritten on each bind because holders are reused for different
        // positions, and a stale icon or colour would otherwise remain.
        imageloader.load(holder.iconView, ImageLoader.Source.Resource(item.icon))
        holder.nameView.text = item.name
        with(holder.valueView) {
            text = item.value.text
            setTextColor(item.value.color)
        }
    }
}
