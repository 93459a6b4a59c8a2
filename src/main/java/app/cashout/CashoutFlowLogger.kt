package app.cashout

import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.model2.CashoutOption
import app.model2.User

/** Logs **"Cashout Flow Viewed"** or, for [kind] 0, **"Cashout Flow With Not
 *  Enough Balance Viewed"**, with the [CashoutOption] and the current earnings. */
class CashoutFlowLogger(val summary: CashoutOption, val kind: Int) : () -> Unit {
    override fun invoke() {
        // Both branches send the option's JSON plus current earnings. Only the event name differs.
        // Map plus keeps the right-hand value, so "Current Earnings" overrides a same-named key
        // from toJson.
        when (kind) {
            0 -> ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.CashoutFlowWithNotEnoughBalanceViewed,
                summary.toJson() + mapOf("Current Earnings" to User.DEFAULT.currentEarningsCents))
            else -> ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.CashoutFlowViewed,
                summary.toJson() + mapOf("Current Earnings" to User.DEFAULT.currentEarningsCents))
        }
    }
}
