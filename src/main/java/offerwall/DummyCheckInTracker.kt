/*
 * A shared callback that records a DummyCheckInViewed analytics event, with empty properties, on
 * each call.
 */
package offerwall

import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap

class DummyCheckInTracker : () -> Unit {
    override fun invoke() {
        ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.DummyCheckInViewed, emptyMap())
    }

    companion object {
        val instance = DummyCheckInTracker()
    }
}
