/*
 * Builds a cashout confirmation alert, publishes it by assigning viewModel.state, and then records
 * a warning-presented event. The Cashout button carries a CashoutConfirmAction with the same
 * viewmodel, fee flag, amount and option. Cancel resets the viewmodel and records a cancellation
 * event with the option's JSON plus current earnings. The email in the message is read from
 * emailState at invoke time.
 */
package app.cashout

import androidx.compose.runtime.State
import app.model2.CashoutOption
import app.model2.User
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.payout.email.AlertButton
import app.payout.email.Alert
import app.payout.email.AlertType
import app.theme.ButtonStyle

/**
 * The option's name "PayPal" selects PayPal-specific wording in the alert message.
 */
class ShowCashoutConfirmation(
    private val account: CashoutOption,
    private val viewModel: CashoutViewModel2,
    private val emailState: State<String>,
    private val feeWaived: Boolean,
    private val amount: Int
) : () -> Unit {
    override operator fun invoke() {
        val model = account
        val title = "Cashout Confirmation"
        val message =
            if (model.name == "PayPal") {
                "Your cashout will be sent to your PayPal address " + emailState.value + ".\n\nPlease confirm this is the correct email address. Your funds may be lost if this email is incorrect."
            } else {
              "Your cashout will be sent to " + emailState.value + "\n\nPlease confirm this is the correct email address. Your funds may be lost if this email is incorrect."
        }
        // The two buttons differ in their trailing flag: true for Cashout and false for Cancel.
        val buttons = listOf(
            AlertButton("Cashout", ButtonStyle.Primary, CashoutConfirmAction(viewModel, feeWaived, amount, model), true),
            AlertButton("Cancel", ButtonStyle.Secondary, {
                // Cancelling the warning (SwitchLambda case 26).
                viewModel.resetState()
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.CashoutFlowConfirmationWarningCancelled,
                    model.toJson() + mapOf("Current Earnings" to User.DEFAULT.currentEarningsCents))
            }, false))
        val alert = Alert(title,
                message,
                buttons.toTypedArray(),
                AlertType.Confirmation)
        // The alert reaches the UI only through this assignment; nothing in this class shows it
        // directly, and the presented event is tracked after it is set.
        viewModel.state.value = alert
        // Tracking Begin
        val sharedState = ProtoEnumMap.getSharedOptions()
        sharedState.trackEvent(
            AnalyticsEvent.CashoutFlowConfirmationWarningPresented,
            model.toJson().plus("Current Earnings" to User.DEFAULT.currentEarningsCents))
        // Tracking End
    }
}
