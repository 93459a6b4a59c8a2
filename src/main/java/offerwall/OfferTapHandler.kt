/*
 * Handles taps on offerwall items. Index 0 expects an OfferBanner and any other index an Offer,
 * and a wrong or null item makes the cast throw. Depending on its type, a banner shows a locked
 * alert, goes through a tutorial to the Privonor launcher or to openBanner, or opens directly.
 * Offers always go through showTutorial with a callback that opens the entry URL. Each tap is
 * logged with the view model's analytics properties merged in.
 */
package offerwall

import android.content.Context
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.feed.FeaturePlacementItem
import app.feed.FeedItem
import app.feed.feedItem
import app.model2.Offer
import app.model2.OfferBanner
import app.model2.OfferBannerType
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.theme.ButtonStyle

class OfferTapHandler(
  val viewModel: OfferwallViewModel,
  private val context: Context,
  private val index: Int,
) : (Any?) -> Unit {
  override operator fun invoke(item: Any?) {
    when (index) {
      0 -> {
        val banner = item as OfferBanner
        val type = banner.type
        if (type == OfferBannerType.Dummy) {
          viewModel.state.value = (
            Alert(
              "Games", "Please complete the welcome checklist to unlock the Games", arrayOf(
                AlertButton(
                  "Close",
                  ButtonStyle.Primary,
                  OfferwallClickHandler(viewModel, 7),
                  false,
                )
              )
            )
          )
        } else if (type == OfferBannerType.Privonor) {
          viewModel.showTutorial(banner.feedItem(), PrivonorOfferwallLauncher(context, viewModel))
        } else {
          // Some banner types show a tutorial first; the rest open the banner link directly
          val tutorial: FeedItem? = when (type.ordinal) {
            // The tutorial choice depends on enum declaration order, so reordering the
            // OfferBannerType constants changes which banners get one.
            0, 2, 5, 6 -> banner.feedItem()
            else -> null
          }
          if (tutorial != null) {
            println("Show tutorial")
            viewModel.showTutorial(tutorial) { openBanner(context, banner) }
          } else {
            // openBanner logs OfferBannerOpened when the link opens, here or after the tutorial.
            openBanner(context, banner)
          }
        }
        // Logged for every banner type, including the locked and Privonor cases.
        ProtoEnumMap.getSharedOptions().trackEvent(
          AnalyticsEvent.OfferBannerTapped,
          banner.toJson() + viewModel.getAnalyticsProperties()
        )
      }

      else -> {
        val offer = item as Offer
        viewModel.showTutorial(FeaturePlacementItem(offer)) {
          // On a duplicate key, the view model's properties override the offer's.
          openUrl(context, offer.entryURL)
          ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.OfferOpened, offer.toJson() + viewModel.getAnalyticsProperties())
        }
        // OfferTapped is sent when the tap is handled, while OfferOpened is sent only from the
        // callback.
        ProtoEnumMap.getSharedOptions().trackEvent(
          AnalyticsEvent.OfferTapped,
          offer.toJson() + viewModel.getAnalyticsProperties()
        )
      }
    }
  }
}
