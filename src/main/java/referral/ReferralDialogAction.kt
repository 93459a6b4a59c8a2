/*
 * Handles button taps in referral alerts: invoke forwards to perform, which branches on the
 * integer action fixed at construction. Actions 0 and 2 reset state, launch a send of the SMS
 * route in the view model scope and log Continued. Actions 1 and 3 reset and log Cancelled. Action
 * 4 only clears codeDialogLoading, and 5 or any other value only resets state.
 */
package referral

import androidx.lifecycle.viewModelScope
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import kotlinx.coroutines.launch

/** Action triggered from referral dialog buttons. */
class ReferralDialogAction(
    val viewModel: ReferralsViewModel,
    val action: Int,
) : () -> Unit {
    override fun invoke() {
        perform()
    }

    fun perform() {
        val params: Map<String, Any> = emptyMap()
        // Every branch sees the same target, but only actions 0 and 2 send it.
        val target = SmsReferralRoute
        when (action) {
            0 -> {
                // The alert is cleared before the send is launched, and the analytics call runs
                // without waiting for the launched send to finish.
                viewModel.resetState()
                viewModel.viewModelScope.launch {
                    sendVerificationCode(viewModel, target)
                }
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.ReferralSMSWarningPresentedContinued,
                    params
                )
            }
            1 -> {
                viewModel.resetState()
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.ReferralSMSWarningPresentedCancelled,
                    params
                )
            }
            2 -> {
                viewModel.resetState()
                viewModel.viewModelScope.launch {
                    sendVerificationCode(viewModel, target)
                }
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.ReferralSMSWarningPresentedContinued,
                    params
                )
            }
            3 -> {
                viewModel.resetState()
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.ReferralSMSWarningPresentedCancelled,
                    params
                )
            }
            4 -> {
                // This leaves state untouched, so an alert that is showing stays up.
                viewModel.codeDialogLoading.value = false
            }
            5 -> {
                viewModel.resetState()
            }
            else -> {
                viewModel.resetState()
            }
        }
    }

}
