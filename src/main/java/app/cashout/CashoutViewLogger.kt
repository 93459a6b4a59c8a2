/*
 * Logs "Cashout Viewed" with the current earnings for any kind other than 0 and 1; kinds 0 and 1
 * do nothing.
 */
package app.cashout

import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.model2.User

class CashoutViewLogger(private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0, 1 -> {}
            else -> ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.CashoutViewed,
                mapOf("Current Earnings" to User.DEFAULT.currentEarningsCents)
            )
        }
    }
    companion object {
        /**
         * Shared instances; only THIRD, with kind 2, logs.
         */
        val FIRST = CashoutViewLogger(0)
        val SECOND = CashoutViewLogger(1)
        val THIRD = CashoutViewLogger(2)
    }
}
