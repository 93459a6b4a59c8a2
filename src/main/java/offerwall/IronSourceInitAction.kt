/*
 * A no-argument callable that logs an offerwall-viewed analytics event, then sets up and starts
 * the IronSource SDK for rewarded video. It sets privacy metadata, the user id and consent first,
 * and calls init after them. It then registers ImpressionDataReporter and
 * IronSourceRewardListener, which share the view model and the reward state passed in here.
 */
package offerwall

import android.content.Context
import androidx.compose.runtime.MutableState
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.model2.User
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.IronSource

class IronSourceInitAction (
    private val viewModel: OfferwallViewModel,
    private val context: Context,
    private val rewardState: MutableState<AdInfo?>,
) : () -> Unit {
    override fun invoke() {
        ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.OfferwallViewed, viewModel.getAnalyticsProperties())

        val initListener = SdkInitListener(false, context, viewModel)
        val consent = true

        // These are set ahead of IronSource.init so the SDK has them when it starts. Consent is
        // always true here because the local is fixed.
        IronSource.setMetaData("do_not_sell", "false")
        IronSource.setMetaData("UnityAds_coppa", "false")
        IronSource.setMetaData("AdMob_TFCD", "false")
        IronSource.setMetaData("AdMob_TFUA", "false")
        IronSource.setMetaData("AdMob_MaxContentRating", "MAX_AD_CONTENT_RATING_MA")
        IronSource.setMetaData("Vungle_coppa", "false")
        IronSource.setMetaData("Mintegral_COPPA", "false")
        IronSource.setMetaData("InMobi_AgeRestricted", "false")
        IronSource.setMetaData("BidMachine_COPPA", "false")

        IronSource.setUserId(User.DEFAULT.userId)
        IronSource.setConsent(consent)


        IronSource.init(context, "YOUR_IRONSOURCE_APP_KEY", initListener, IronSource.AD_UNIT.REWARDED_VIDEO)
        IronSource.addImpressionDataListener(ImpressionDataReporter(viewModel))
        IronSource.setLevelPlayRewardedVideoListener(IronSourceRewardListener(viewModel, rewardState))
    }
}
