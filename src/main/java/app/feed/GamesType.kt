/*
 * Feed item of type Games that wraps an offer banner and shows the coin icon.
 */
package app.feed

import app.model2.OfferBanner
import com.priralio.android.R

class GamesType(val banner: OfferBanner) : FeedItem("Games", R.drawable.icn_coin_3)
