/*
 * Receives rewarded-video callbacks from the IronSource LevelPlay SDK and turns each into an
 * analytics event through ProtoEnumMap's shared options. Each event carries the view model's
 * analytics properties merged with the ad's own fields. When an ad becomes available, it is stored
 * both in the Compose state passed in and on the view model's currentAd. Opening an ad replaces
 * the SDK's rewarded-video server parameters with auction, revenue and user ids, and each granted
 * reward increments a persisted counter.
 */
package offerwall

import androidx.compose.runtime.MutableState
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.core2.StorageKey
import app.model2.User
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener

class IronSourceRewardListener(
    private val owner: OfferwallViewModel,
    private val adAvailability: MutableState<AdInfo?>
) : LevelPlayRewardedVideoListener {
    override fun onAdAvailable(adInfo: AdInfo) {
        println("[iron source] onAdAvailable called with adInfo: $adInfo")
        // Writing the Compose state triggers recomposition of any UI that reads it, while
        // currentAd keeps the same ad available to the view model.
        adAvailability.value = adInfo
        owner.currentAd = adInfo
        ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.RewardedVideoHasAvailableAd,
            owner.getAnalyticsProperties() + adInfo.params()
        )
    }
    override fun onAdClicked(placement: Placement, adInfo: AdInfo) {
        println("[iron source] onAdClicked called with placement: $placement, adInfo: $adInfo")
        ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.RewardedVideoDidClick,
            owner.getAnalyticsProperties() + adInfo.params()
        )
    }
    override fun onAdClosed(adInfo: AdInfo) {
        println("[iron source] onAdClosed called with adInfo: $adInfo")
        ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.RewardedVideoDidClose,
            owner.getAnalyticsProperties() + adInfo.params()
        )
    }
    override fun onAdOpened(adInfo: AdInfo) {
        println("[iron source] onAdOpened called with adInfo: $adInfo")
        val storage = ProtoEnumMap.getSharedConsent()
        // Falls back to an empty string when no user id is stored, so the map below never gets a
        // null for this key.
        val userId = storage.getString(StorageKey.USER_ID) ?: ""
        // Clearing first means no parameters set for an earlier ad remain next to the four set
        // here.
        IronSource.clearRewardedVideoServerParameters()
        IronSource.setRewardedVideoServerParameters(
            listOf(
                "auctionId" to adInfo.auctionId,
                "revenue" to adInfo.revenue.toString(),
                "backup_user_id" to User.DEFAULT.userId,
                "cached_user_id" to userId
            ).toMap()
        )
        ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.RewardedVideoDidOpen,
            owner.getAnalyticsProperties() + adInfo.params()
        )
    }
    override fun onAdRewarded(placement: Placement, adInfo: AdInfo) {
        // Number of rewarded videos watched so far
        val count = ProtoEnumMap.getSharedConsent().preferences.getInt("WATCH_CELL_ICON", 0)
        println("[iron source] onAdRewarded called with placement: $placement, adInfo: $adInfo count: $count")
        // Stores count + 1, so the first reward moves the key from its default 0 to 1; apply()
        // writes the preference in the background.
        ProtoEnumMap.getSharedConsent().preferences.edit().putInt("WATCH_CELL_ICON", count + 1).apply()
        ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.RewardedVideoDidReceiveReward,
            owner.getAnalyticsProperties() + adInfo.params()
        )
    }
    override fun onAdShowFailed(error: IronSourceError, adInfo: AdInfo) {
        println("[iron source] onAdShowFailed called with error: $error, adInfo: $adInfo")
        // With +, later maps win on duplicate keys, so ad fields override same-named view model
        // properties and the two error entries are added last.
        ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.RewardedVideoDidFailToShowWithError,
            owner.getAnalyticsProperties() + adInfo.params() + mapOf(
                "Error" to error.errorMessage,
                "Error Code" to error.errorCode
            )
        )
    }
    override fun onAdUnavailable() {
        println("[iron source] onAdUnavailable called")
        // The SDK gives no AdInfo here, so only the view model's properties are sent.
        ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.RewardedVideoHasNoAvailableAd,
            owner.getAnalyticsProperties()
        )
    }
    /**
     * Flattens the ad's fields into analytics keys prefixed with "Ad ", passing each value as the
     * SDK returns it.
     */
    private fun AdInfo.params() = mapOf(
        "Ad Auction Id" to auctionId,
        "Ad Ad Unit" to adUnit,
        "Ad Ad Network" to adNetwork,
        "Ad Instance Name" to instanceName,
        "Ad Instance Id" to instanceId,
        "Ad Country" to country,
        "Ad Revenue" to revenue,
        "Ad Precision" to precision,
        "Ad AB" to ab,
        "Ad Segment Name" to segmentName,
        "Ad Lifetime Revenue" to lifetimeRevenue,
        "Ad Encrypted CPM" to encryptedCPM
    )
}
