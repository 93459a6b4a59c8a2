package offerwall

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.model2.OfferBanner

/** Opens [url] in the app that shows links (the browser, or the store for a store link). */
fun openUrl(context: Context, url: String) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Opens a banner's link and tracks it; on a duplicate key, the feed's properties override the banner's. */
internal fun OfferTapHandler.openBanner(context: Context, banner: OfferBanner) {
    openUrl(context, banner.entryURL)
    ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.OfferBannerOpened, banner.toJson() + viewModel.getAnalyticsProperties())
}
