/*
 * Sends a profile-viewed analytics event with no properties each time it is invoked.
 */
package app.profile

import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap

object ProfileViewedLogger : () -> Unit {
    override fun invoke() {
        ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.ProfileViewed, emptyMap())
    }
}
