/*
 * Renders a list of header and banner rows in a RecyclerView and lets subclasses add row types
 * through two open hooks. getItemViewType maps each item's class to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item at that
 * position and fills the holder. A header row can show a link that opens a non-cancelable dialog
 * built from its popup metadata. A banner row is styled by its bannerType: hidden, plain text, or
 * tappable with an arrow. Taps close the drawer on the hosting HomeActivity and then either hand
 * the banner to that activity's launcher or open its url in a browser.
 */
package com.priralio.android.screens.home.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.priralio.android.R
import com.priralio.android.models.BannerPresentation
import com.priralio.android.screens.home.HomeActivity
import com.priralio.android.screens.surveyinformation.models.SurveyInformationConfig

/**
 * items is read by index in getItemViewType, onBindViewHolder and getItemCount, so all three see
 * the same list.
 */
abstract class HomeRecyclerViewAdapter(
    val items: List<RecyclerItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The constants are private, so a subclass returning custom types cannot see them; a custom
     * type equal to 0 or 4 would be routed to the built-in holders, and -1 reaches
     * createCustomViewHolder.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_BANNER = 4
        private const val TYPE_UNKNOWN = -1
    }

    interface RecyclerItem

    /**
     * A null headerMetaData hides the popup link; fontSize goes to setTextSize(float), which reads
     * it as sp.
     */
    class HeaderItem(
        val text: String,
        val margins: Margins = Margins(),
        val fontSize: Float = 18f,
        val headerMetaData: SurveyInformationConfig.PopupMetadata? = null
    ) : RecyclerItem {
        /**
         * These values go unchanged to setMargins, which takes pixels.
         */
        @Keep
        data class Margins(
            val left: Int = 0,
            val right: Int = 0,
            val top: Int = 0,
            val bottom: Int = 0
        )
    }

    /**
     * The margins are applied to the banner's text view, not to its card.
     */
    class BannerItem(
        val banner: BannerPresentation,
        val margins: Margins = Margins()
    ) : RecyclerItem {
        @Keep
        data class Margins(
            val left: Int = 0,
            val right: Int = 0,
            val top: Int = 0,
            val bottom: Int = 0
        )
    }

    /**
     * Child views are looked up once when the holder is created, and each later bind reuses them.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerText: TextView = itemView.findViewById(R.id.homeAdapterHeaderItemText)
        val popupLink: TextView = itemView.findViewById(R.id.rulesPopupLink)
    }

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val card: CardView = itemView.findViewById(R.id.bannerCard)
        val text: TextView = itemView.findViewById(R.id.bannerText)
        val innerLayout: ConstraintLayout = itemView.findViewById(R.id.bannerInnerConstraintLayout)
        val arrow: ImageView = itemView.findViewById(R.id.bannerWhiteArrow)
    }

    /**
     * setCancelable(false) means the back key and outside taps do not close the dialog; only the
     * positive button dismisses it.
     */
    class PopupClickListener(
        private val textView: TextView,
        private val metadata: SurveyInformationConfig.PopupMetadata
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val dialogBuilder = AlertDialog.Builder(textView.context)
            dialogBuilder.setMessage(metadata.content)
                .setCancelable(false)
                .setPositiveButton(metadata.closeButtonText) { dialogInterface, _ -> dialogInterface.dismiss() }

            val dialog = dialogBuilder.create()
            dialog.setTitle(metadata.title)
            dialog.setIcon(metadata.icon)
            dialog.show()
        }
    }

    /**
     * HeaderItem and BannerItem are matched first, so getCustomViewType is consulted only for
     * other item classes.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is HeaderItem -> TYPE_HEADER
            is BannerItem -> TYPE_BANNER
            else -> getCustomViewType(item)
        }
    }

    /**
     * Subclasses can override this to provide custom view types for their own [RecyclerItem] types.
     * Default implementation returns an "unknown" type.
     */
    open fun getCustomViewType(item: RecyclerItem): Int = TYPE_UNKNOWN

    /**
     * Holders from createCustomViewHolder match neither branch and are not bound here. The casts
     * hold because each holder was created for the view type of the item at the same position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> bindHeader(holder, items[position] as HeaderItem)
            is BannerViewHolder -> bindBanner(holder, items[position] as BannerItem)
        }
    }

    private fun bindHeader(holder: HeaderViewHolder, item: HeaderItem) {
        holder.headerText.text = item.text
        holder.headerText.setTextSize(item.fontSize)
        val params = holder.headerText.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(item.margins.left, item.margins.top, item.margins.right, item.margins.bottom)
        val metadata = item.headerMetaData
        // Both branches set visibility because holders are recycled, and a header without metadata
        // must not show a link left over from an earlier row.
        if(metadata != null){
            val textView = holder.popupLink
            textView.visibility = View.VISIBLE
            // getDrawable may return null, so the tint is applied only when the drawable exists.
            val infoDrawable = ContextCompat.getDrawable(textView.context, R.drawable.info_icon)
            infoDrawable?.setTint(ContextCompat.getColor(textView.context, R.color.blueFF))
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                infoDrawable,null, null, null)

            textView.compoundDrawablePadding =
                textView.resources.getDimension(R.dimen.paypal_label_padding).toInt()
            textView.setOnClickListener(PopupClickListener(textView, metadata))

        } else {
            holder.popupLink.visibility = View.GONE
        }

    }

    private fun bindBanner(holder: BannerViewHolder, item: BannerItem) {
        val banner = item.banner
        val params = holder.text.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(item.margins.left, item.margins.top, item.margins.right, item.margins.bottom)
        bindBannerClick(holder, banner)
    }

    private fun bindBannerClick(holder: BannerViewHolder, banner: BannerPresentation) {
        // Clearing the previous listener first matters on recycled holders: None and Text banners
        // set no new listener, so they stay untappable.
        holder.card.setOnClickListener(null)
        // Colors are parsed only for banners that will be visible; a None banner is just hidden.
        if (banner.bannerType != BannerPresentation.BannerType.None) {
            bindBannerColors(holder, banner)
        }

        when (banner.bannerType) {
            BannerPresentation.BannerType.None -> hideBanner(holder)
            BannerPresentation.BannerType.Giveaway, BannerPresentation.BannerType.UrlInApp -> {
                showArrowLayout(holder)
                // The context is cast to HomeActivity at tap time, so the launcher comes from
                // whichever activity hosts the card.
                holder.card.setOnClickListener {
                    onBannerTapped(holder)
                    (holder.card.context as HomeActivity).observeBanners().launch(banner)
                }
            }
            BannerPresentation.BannerType.UrlInBrowser -> {
                showArrowLayout(holder)
                holder.card.setOnClickListener {
                    onBannerTapped(holder)
                    // ACTION_VIEW with the parsed url lets the system choose the app that opens
                    // it.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(banner.url)
                    (holder.card.context as AppCompatActivity).startActivity(intent)
                }
            }
            BannerPresentation.BannerType.Text -> showTextBanner(holder)
        }
    }

    private fun showArrowLayout(holder: BannerViewHolder) {
        holder.arrow.visibility = View.VISIBLE
        // Cloning the current constraints and applying them back changes only the text's end
        // constraint. showTextBanner rewrites that same constraint, so a recycled holder switches
        // between the two layouts.
        val set = ConstraintSet()
        set.clone(holder.innerLayout)
        // The banner text ends at the arrow
        set.connect(R.id.bannerText, 2, R.id.bannerWhiteArrow, 1, 0)
        set.applyTo(holder.innerLayout)
    }

    private fun bindBannerColors(holder: BannerViewHolder, banner: BannerPresentation) {
        holder.card.apply {
            // The card is made visible again because a recycled holder may have been hidden by
            // hideBanner.
            visibility = View.VISIBLE
            // The stored color gets a leading '#', so "1A73E8" becomes "#1A73E8"; parseColor
            // accepts only hex in RRGGBB or AARRGGBB form after the '#'.
            setCardBackgroundColor(Color.parseColor("#${banner.backgroundColor}"))
        }
        holder.text.apply {
            text = banner.text
            setTextColor(Color.parseColor("#${banner.textColor}"))
        }
    }

    /**
     * Only the card is hidden; the text, arrow and constraints keep their earlier state.
     */
    private fun hideBanner(holder: BannerViewHolder) {
        holder.card.visibility = View.GONE
    }

    private fun showTextBanner(holder: BannerViewHolder) {
        holder.arrow.visibility = View.GONE
        val set = ConstraintSet()
        set.clone(holder.innerLayout)
        // The banner text spans to the end of the inner layout
        set.connect(R.id.bannerText, 2, R.id.bannerInnerConstraintLayout, 2, 0)
        set.applyTo(holder.innerLayout)
    }

    private fun onBannerTapped(holder: BannerViewHolder) {
        val activity = holder.card.context as HomeActivity
        activity.closeDrawer()
    }

    /**
     * Inflating with attachToRoot false leaves attaching each row to the RecyclerView itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(inflater.inflate(R.layout.home_adapter_header_item, parent, false))
            TYPE_BANNER -> BannerViewHolder(inflater.inflate(R.layout.home_adapter_banner_item, parent, false))
            else -> createCustomViewHolder(parent, viewType, inflater)
        }
    }

    /**
     * Subclasses override this to create custom ViewHolders for unknown viewTypes.
     * Default implementation throws.
     */
    open fun createCustomViewHolder(
        parent: ViewGroup,
        viewType: Int,
        inflater: LayoutInflater
    ): RecyclerView.ViewHolder = throw UnsupportedOperationException("No ViewHolder created for viewType=$viewType")

    /**
     * The count comes straight from items, so it matches the positions used in binding.
     */
    override fun getItemCount(): Int = items.size
}
