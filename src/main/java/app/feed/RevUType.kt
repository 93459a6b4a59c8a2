/*
 * Feed item of type RevU that wraps an offer banner and shows the coin icon.
 */
package app.feed

import app.model2.OfferBanner
import com.priralio.android.R

class RevUType(val banner: OfferBanner) : FeedItem("RevU", R.drawable.icn_coin_3)
