/*
 * Shows quick surveys as swipeable pages: each page inflates a card layout, fills in its title,
 * reward and time, loads the image from a URL, and reports taps with the item and its position.
 * The page's root view is itself the key object returned by instantiateItem, so isViewFromObject
 * compares by identity and destroyItem removes that same view. The ViewHolder only bundles the
 * child view lookups for a freshly inflated page.
 */
package com.priralio.android.screens.surveys

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.priralio.android.core.ImageLoader
import com.priralio.android.R

class QuickSurveysChildAdapter(
    private val items: List<Item>,
    private val imageLoader: ImageLoader,
    private val onClick: (Item, Int) -> Unit
) : PagerAdapter() {

    @Keep
    data class Item(
        val image: String,
        val title: CharSequence,
        val reward: CharSequence,
        val time: CharSequence
    )

    /**
     * Works because instantiateItem returns the page view itself as its key.
     */
    override fun isViewFromObject(view: View, o: Any): Boolean = view === o

    override fun getCount(): Int = items.size

    override fun instantiateItem(parent: ViewGroup, position: Int): Any {
        val item = items[position]

        // attachToRoot is false so inflate returns the card's own root rather than the parent; the
        // root is then added to the parent explicitly.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.surveys_adapter_quick_surveys_child_item, parent, false)
            .let { ViewHolder(it) }

        parent.addView(view.itemView)
        // The lambda captures this page's item and position when the page is built.
        view.cardView.setOnClickListener { onClick(item, position) }
        view.titleView.text = item.title

        imageLoader.load(view.imageView, ImageLoader.Source.Url(item.image))

        view.rewardView.text = item.reward
        view.timeView.text = item.time

        return view.itemView
    }

    /**
     * The cast holds because instantiateItem always returns a View.
     */
    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val cardView: ViewGroup = itemView.findViewById(R.id.quickSurveysItemCardView)
        val imageView: ImageView = itemView.findViewById(R.id.quickSurveysItemImage)
        val titleView: TextView = itemView.findViewById(R.id.quickSurveyItemTitle)
        val rewardView: TextView = itemView.findViewById(R.id.quickSurveysItemReward)
        val timeView: TextView = itemView.findViewById(R.id.quickSurveysItemTime)
    }
}
