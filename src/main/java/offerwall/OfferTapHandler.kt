package offerwall

import android.content.Context
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.feed.PrivonorTutorial
import app.feed.BannerTutorial
import app.feed.FeaturedBannerTutorial
import app.feed.OfferTutorial
import app.feed.PromotedBannerTutorial
import app.feed.Tutorial
import app.model2.Offer
import app.model2.OfferBanner
import app.model2.OfferBannerType
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.theme.ButtonStyle
import lambdas.ContextItemAction
import tb.u0_2

class OfferTapHandler(
  private val viewModel: OfferwallViewModel,
  private val context: Context,
  private val index: Int,
) : (Any?) -> Unit {
  /**
   * Index 0 handles a banner tap. Any other index treats item as an Offer.
   */
  override operator fun invoke(item: Any?) {
    when (index) {
      0 -> {
        val banner = item as OfferBanner
        val type = banner.type
        // Dummy banners are locked and only show an alert.
        if (type == OfferBannerType.Dummy) {
          viewModel.alert.j(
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
          viewModel.showTutorial(PrivonorTutorial(banner), PrivonorOfferwallLauncher(context, viewModel))
        } else {
          // Some banner types show a tutorial first; the rest open the banner link directly
          val tutorial: Tutorial? = when (type.ordinal) {
            // Matched by enum position, so reordering OfferBannerType changes which tutorial
            // shows.
            0 -> BannerTutorial(banner)
            2 -> PrivonorTutorial(banner)
            5 -> PromotedBannerTutorial(banner)
            6 -> FeaturedBannerTutorial(banner)
            else -> null
          }
          if (tutorial != null) {
            println("Show tutorial")
            viewModel.showTutorial(tutorial, ContextItemAction(context, banner, viewModel, 9))
          } else {
            // OfferBannerOpened is logged only when the link is opened here.
            u0_2.D1(context, banner.link)
            ProtoEnumMap.sharedOptions.trackEvent(
              AnalyticsEvent.OfferBannerOpened,
              banner.toJson() + viewModel.analyticsProperties()
            )
          }
        }
        // OfferBannerTapped is logged for every banner, including locked Dummy ones.
        ProtoEnumMap.sharedOptions.trackEvent(
          AnalyticsEvent.OfferBannerTapped,
          banner.toJson() + viewModel.analyticsProperties()
        )
      }

      else -> {
        val offer = item as Offer
        // Offers always go through a tutorial first.
        viewModel.showTutorial(OfferTutorial(offer), ContextItemAction(context, offer, viewModel, 10))
        ProtoEnumMap.sharedOptions.trackEvent(
          AnalyticsEvent.OfferTapped,
          offer.toJson() + viewModel.analyticsProperties()
        )
      }
    }
  }
}
