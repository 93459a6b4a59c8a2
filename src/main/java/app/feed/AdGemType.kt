/*
 * Feed item of type AdGem that wraps an offer banner and shows the coin icon.
 */
package app.feed

import app.model2.OfferBanner
import com.priralio.android.R

class AdGemType(val banner: OfferBanner) : FeedItem("AdGem", R.drawable.icn_coin_3)
