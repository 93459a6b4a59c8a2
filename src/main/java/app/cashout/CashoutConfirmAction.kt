/*
 * Runs when the user confirms the cashout alert. It records a payment-initiated event with the
 * viewmodel's cashout option and the email, launches submitCashout in the viewmodel's coroutine
 * scope, and then records a warning-confirmed event with the chosen option and current earnings.
 */
package app.cashout

import androidx.lifecycle.viewModelScope
import app.model2.CashoutOption
import app.model2.User
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import kotlinx.coroutines.launch

class CashoutConfirmAction(
    private val viewModel: CashoutViewModel2,
    feeWaived: Boolean,
    private val amount: Int,
    private val chosenCashout: CashoutOption
) : () -> Unit {
    override operator fun invoke() {
        val username = viewModel.email.value
        val startingBalance = User.DEFAULT.currentEarningsCents
        println("Cashing out $username")
        val properties = viewModel.cashoutOption.toJson().plus("Cashout Email" to username)
        val sharedState = ProtoEnumMap.getSharedOptions()
        sharedState.trackEvent(
            AnalyticsEvent.CashoutFlowPaymentInitiated,
            properties)
        // launch returns at once, so the confirmed event below is tracked without waiting for
        // submitCashout, which receives the balance read before launching.
        viewModel.viewModelScope.launch { viewModel.submitCashout(username, startingBalance, amount, properties) }
        // Tracking Begin
        val sharedState2 = ProtoEnumMap.getSharedOptions()
        sharedState2.trackEvent(
            AnalyticsEvent.CashoutFlowConfirmationWarningConfirmed,
            chosenCashout.toJson().plus("Current Earnings" to User.DEFAULT.currentEarningsCents))
        // Tracking End
    }
}
