/*
 * Wraps the start of an SMS cashout as a function of the chosen option: it emits the SMS route
 * effect and logs a started event with the option's JSON.
 */
package app.cashout

import androidx.lifecycle.viewModelScope
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.model2.CashoutOption
import kotlinx.coroutines.launch

internal class SmsSentLambda(
    private val branch: Int,
    private val viewModel: CashoutViewModel,
) : (CashoutOption) -> Unit {
    override fun invoke(cashoutOption: CashoutOption) {
        // Both branches do the same work, so the branch number does not change the result.
        when (branch) {
            0 -> {
                // The effect is emitted in a launched coroutine, so trackEvent does not wait for
                // the emission and may run before the route is handled.
                viewModel.viewModelScope.launch {
                    viewModel.emitEffect(SmsCashoutRoute.INSTANCE)
                }
                ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.CashoutflowSMSStarted, cashoutOption.toJson())
            }
            else -> {
                viewModel.viewModelScope.launch {
                    viewModel.emitEffect(SmsCashoutRoute.INSTANCE)
                }
                ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.CashoutflowSMSStarted, cashoutOption.toJson())
            }
        }
    }
}
