/*
 * Function that reports a HelpViewed analytics event, with no properties, through the shared
 * options.
 */
package app.testsuite.screens

import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap

object HelpViewedTrigger : Function0<Unit> {

    override fun invoke() {
        ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.HelpViewed, emptyMap())
    }
}
