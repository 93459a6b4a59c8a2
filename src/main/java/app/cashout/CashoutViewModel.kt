package app.cashout

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.api.GetCashoutOptionsResponse
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.core2.StateViewModel
import app.model2.CashoutOption
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.theme.ButtonStyle
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Screen state of the cashout flow:
 *
 *  - [earningsState] — the loaded cashout options, null until loaded.
 *  - [eventChannel] / [eventFlow] — one-shot events, conflated.
 *  - [popularState] / [popularFlow] — the same state flow under two names.
 */
class CashoutViewModel : StateViewModel() {
    val earningsState: MutableStateFlow<GetCashoutOptionsResponse?> = MutableStateFlow(null)
    /**
     * CONFLATED keeps only the newest unreceived event, so a send while nobody collects replaces
     * the previous one.
     */
    val eventChannel = Channel<Any?>(Channel.CONFLATED)
    /**
     * Each event reaches only one collector.
     */
    val eventFlow: Flow<Any?> = eventChannel.receiveAsFlow()
    val popularState: MutableStateFlow<Any?> = MutableStateFlow(null)
    /**
     * This is the same object, so a write through either name is seen through both.
     */
    val popularFlow: MutableStateFlow<Any?> = popularState
    /** The option that waits for phone (SMS) verification; its prompt shows while it is set. */
    val smsVerified = MutableStateFlow<CashoutOption?>(null)
    /** The option whose cashout sheet is open, or null. */
    val selectedOption = MutableStateFlow<CashoutOption?>(null)
    /** The screen's navigation effects (cashout routes). */
    val effect: Flow<Any?> = eventFlow

    suspend fun emitEffect(route: CashoutRoute) = eventChannel.send(route)

    /**
     * A picked option: without a verified phone the SMS prompt shows; a PayPal option that the
     * server still wants verified (paypalURL) asks for that first; otherwise its sheet opens.
     */
    fun startCashoutFlow(context: Context, option: CashoutOption, paypalURL: String?) {
        when {
            earningsState.value?.smsVerified != true -> smsVerified.value = option
            option.type == "PayPal" && paypalURL != null -> state.value = Alert(
                "PayPal Verification",
                "Please verify your PayPal account before you cash out to it.",
                AlertButton("Verify", ButtonStyle.Primary, {
                    // The PayPal verification tap (ActionDispatcher case 6).
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(paypalURL)))
                    dismiss()
                    ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.CashoutFlowPayPalVerificationTapped, emptyMap())
                }, false),
                AlertButton("Close", ButtonStyle.Secondary, ::dismiss, false),
            )
            else -> selectedOption.value = option
        }
    }

    fun dismiss() = resetState()
}
