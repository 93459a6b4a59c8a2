package referral

import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap

/** Action triggered from referral dialog buttons. */
class ReferralDialogAction(
    val viewModel: ReferralsViewModel,
    val action: Int,
) : () -> Unit {
    override fun invoke() {
        perform()
    }

    /**
     * Codes 0 and 2 continue to verification and 1 and 3 cancel; ReferralWarningAction pairs them
     * on its buttons.
     */
    fun perform() {
        val params: Map<String, Any> = emptyMap()
        // Passed as the target of every verification send below.
        val target = VerifyRequest
        when (action) {
            0 -> {
                viewModel.dismissAlert()
                oi.b_2.F1(c9.b_2.k1(viewModel), null, 0, {
                    sendVerificationCode(viewModel, target)
                }, 3)
                // Continued is recorded at this point, before the verification block above has
                // produced any result.
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.ReferralSMSWarningPresentedContinued,
                    params
                )
            }
            1 -> {
                viewModel.dismissAlert()
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.ReferralSMSWarningPresentedCancelled,
                    params
                )
            }
            2 -> {
                viewModel.dismissAlert()
                oi.b_2.F1(c9.b_2.k1(viewModel), null, 0, {
                    sendVerificationCode(viewModel, target)
                }, 3)
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.ReferralSMSWarningPresentedContinued,
                    params
                )
            }
            3 -> {
                viewModel.dismissAlert()
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.ReferralSMSWarningPresentedCancelled,
                    params
                )
            }
            // Code 4 only lowers the code dialog's loading flag and leaves any alert shown.
            4 -> {
                viewModel.codeDialogLoading.value = false
            }
            // Code 5 is ApplyReferralCode's success button; 6 and unknown codes also fall through
            // to dismissing.
            5 -> {
                viewModel.dismissAlert()
            }
            else -> {
                viewModel.dismissAlert()
            }
        }
    }

}
