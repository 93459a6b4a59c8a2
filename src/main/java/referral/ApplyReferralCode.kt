/*
 * Applies a referral code through the API and publishes the raw response on the view model. A
 * non-null response shows a success or an error alert, refreshes stats, and logs an analytics
 * event built from the request's JSON plus the code and the response text. A null response changes
 * only applyResult.
 */
package referral

import app.api.ApplyCodePayload
import app.api.GetReferralResponse
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.theme.ButtonStyle
import unnamed.ApiClient

suspend fun co_ApplyReferralCode(
    code: String,
    viewModel: ReferralsViewModel,
    request: GetReferralResponse,
) {
    val result = ApiClient.applyCode(ApplyCodePayload(code))
    // Assigned before the null check, so a null response still overwrites any earlier result.
    viewModel.applyResult.value = result

    result?.let { res ->
        if (res.success) {
            // The Close button uses dialog action 5, which only resets state.
            viewModel.state.value = Alert(
                "Congrats, referral code applied!",
                "",
                arrayOf(
                    AlertButton("Close", ButtonStyle.Primary, ReferralDialogAction(viewModel, 5), false)
                )
            )
            viewModel.loadStats()

            // With map plus, right-hand entries win on duplicate keys, so "Code" and "Response
            // Text" replace any same-named keys from toJson.
            val props = request.toJson() +
                    mapOf(
                        Pair("Code", code),
                        Pair("Response Text", res.responseText)
                    )
            ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.ReferralApplyCodeSuccess, props)
        } else {
            // The server's responseText becomes the alert body; action 6 reaches the else branch
            // of ReferralDialogAction, which also just resets state.
            viewModel.state.value = Alert(
                "Oops",
                res.responseText,
                arrayOf(
                    AlertButton("Close", ButtonStyle.Primary, ReferralDialogAction(viewModel, 6), false)
                )
            )
            viewModel.loadStats()

            val props = request.toJson() +
                    mapOf(
                        Pair("Code", code),
                        Pair("Response Text", res.responseText)
                    )
            ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.ReferralApplyCodeFailed, props)
        }
    }
}
