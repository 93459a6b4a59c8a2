/*
 * Reports the magic-link-viewed analytics event, with no properties, through the shared options
 * object each time an instance is invoked.
 */
package app.auth.ui

import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import kotlin.jvm.internal.Lambda

/** Logs the MagicLinkViewed event. */
class MagicLinkViewedLogger(arity: Int) : Lambda<Unit>(arity), () -> Unit {
    companion object {
        /** Shared instance. */
        val instance: MagicLinkViewedLogger =  MagicLinkViewedLogger(0);
    }

    override fun invoke() {
        ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.MagicLinkViewed, emptyMap())
    }
}
