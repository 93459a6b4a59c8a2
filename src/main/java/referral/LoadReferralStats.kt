/*
 * Fetches the user's referral stats and stores the response in the view model's stats flow. When
 * the response is non-null, it logs a ReferralLoaded event with earnings in cents and the friend
 * count.
 */
package referral

import app.api.GetReferralRequest
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import unnamed.ApiClient

class LoadReferralStats(
    val referralScreenViewModel: ReferralsViewModel,
) {
    public suspend fun run() {
        val req = GetReferralRequest()
        val result = ApiClient.getReferral(req)
        // Stored before the null check, so a failed fetch clears earlier stats.
        referralScreenViewModel.stats.value = result

        result?.run {
            val earnings = this.referralEarningsCents
            val friends = this.referralCount
            ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.ReferralLoaded,
                mapOf(
                    Pair("Earnings", earnings),
                    Pair("Friends", friends)
                )
            )
        }
    }
}
