/*
 * Feed item of type Merged that wraps an offer banner and shows the coin icon.
 */
package app.feed

import app.model2.OfferBanner
import com.priralio.android.R

class MergedType(val banner: OfferBanner) : FeedItem("Merged", R.drawable.icn_coin_3)
