/*
 * A singleton usable as any () -> Unit callback; each invocation sends the event with an empty
 * property map.
 */
package referral

import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap

/** Logs the ReferralViewed analytics event. */
object ReferralViewedLogger : () -> Unit {
    override fun invoke() {
        ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.ReferralViewed,
            emptyMap(),
        )
    }
}
