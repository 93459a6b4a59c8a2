/*
 * Gates the invite and apply-code buttons on SMS verification, read from the referral response
 * given at construction. For action 0 (invite), verified users get inviteLoading set and
 * LoadReferralState launched; other users see an alert whose buttons map to dialog actions 0 and
 * 1. For any other action (apply code), verified users get codeDialogLoading set and a tap event;
 * other users see a second alert wired to dialog actions 2 and 3. Both unverified paths log
 * ReferralSMSWarningPresented.
 */
package referral

import androidx.lifecycle.viewModelScope
import app.api.GetReferralResponse
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.theme.ButtonStyle
import kotlinx.coroutines.launch

/** Action for verification warning or apply-code dialog. */
class ReferralWarningAction(
    val request: GetReferralResponse,
    val viewModel: ReferralsViewModel,
    val action: Int,
) : () -> Unit {
    override fun invoke() {
        perform()
    }

    fun perform() {
        // smsVerified comes from this captured response, not from viewModel.stats, so a newer
        // stats value does not affect this instance.
        val res = request
        val params: Map<String, Any> = emptyMap()
        when (action) {
            0 -> {
                if (res.smsVerified) {
                    // Raised before the launch; LoadReferralState lowers it once the generate-code
                    // call returns.
                    viewModel.inviteLoading.value = true
                    viewModel.viewModelScope.launch {
                        LoadReferralState(viewModel).run()
                    }
                } else {
                    // Replacing state with this alert shows the prompt; the Verify button later
                    // sends the SMS route through dialog action 0.
                    val alert = Alert(
                        "In order to invite your friends, you must verify your account.",
                        "It only takes 10 seconds to complete.",
                        arrayOf(
                            AlertButton("Verify", ButtonStyle.Primary, ReferralDialogAction(viewModel, 0), false),
                            AlertButton("Close", ButtonStyle.Secondary, ReferralDialogAction(viewModel, 1), false)
                        )
                    )
                    viewModel.state.value = alert
                    ProtoEnumMap.getSharedOptions().trackEvent(
                        AnalyticsEvent.ReferralSMSWarningPresented,
                        params
                    )
                }
            }
            else -> {
                if (res.smsVerified) {
                    // Only raises the flag exposed through codeDialogState; dialog action 4 lowers
                    // it again.
                    viewModel.codeDialogLoading.value = true
                    ProtoEnumMap.getSharedOptions().trackEvent(
                        AnalyticsEvent.ReferralApplyCodeTapped,
                        params
                    )
                } else {
                    // Same gating as the invite path, but with different wording and dialog
                    // actions 2 and 3, which behave like 0 and 1.
                    val alert = Alert(
                        "SMS Verify",
                        "To refer your friends, please verify your phone number",
                        arrayOf(
                            AlertButton("Verify", ButtonStyle.Primary, ReferralDialogAction(viewModel, 2), false),
                            AlertButton("Close", ButtonStyle.Secondary, ReferralDialogAction(viewModel, 3), false)
                        )
                    )
                    viewModel.state.value = alert
                    ProtoEnumMap.getSharedOptions().trackEvent(
                        AnalyticsEvent.ReferralSMSWarningPresented,
                        params
                    )
                }
            }
        }
    }
}
