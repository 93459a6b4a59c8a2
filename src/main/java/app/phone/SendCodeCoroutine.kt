/*
 * Requests an SMS code for a phone number: it gathers an integrity token and device signals, posts
 * them with the number, then clears the sending flag. On success it moves the screen to code
 * entry; on failure it opens an error alert whose button resets state. Both outcomes are logged as
 * analytics events carrying the number and the server's text.
 */
package app.phone

import app.core2.AnalyticsEvent
import app.core2.DefaultsHolder
import app.core2.DeviceInfo2
import app.core2.PlayIntegrityManager
import app.core2.ProtoEnumMap
import app.model2.Client
import app.api.SendTokenPayload
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.theme.ButtonStyle
import unnamed.ApiClient

suspend fun sendCode(
	phone: String,
	viewModel: PhoneViewModel
) {
    // Collects the integrity token and device signals sent with the request. Throws if
    // DeviceInfo2.instance was never set.
    val token = PlayIntegrityManager.getIntegrityToken()
    val deviceInfo = DeviceInfo2.instance
    val isDevMode = deviceInfo.developerMode
    val isEmulator = DeviceInfo2.isEmulator()
    val isVpn = deviceInfo.isVpn()
    DefaultsHolder.load()
    val response = ApiClient.sendToken(
        SendTokenPayload(
            deviceToken = token.orEmpty(),
            isDevMode = isDevMode,
            isEmulator = isEmulator,
            isVpn = isVpn,
            toNumber = phone,
            client = Client.Eureka
        )
    )
    // Cleared before the response is inspected, so the busy flag drops even when the response is
    // null; in that case no screen change, alert or analytics event follows.
    viewModel.sending.value = false

    if (response != null) {
        val text = response.responseText
        if (response.success) {
            // Switching to VerifyCode is what lets the next text submission go to the verify path
            // of TextCallback.
            viewModel.screenState.value = PhoneScreen.VerifyCode
            ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.SMSCodeSent,
                mapOf(
                    "Phone Number" to phone,
                    "Response Text" to text
                )
            )
        } else {
            viewModel.state.value = Alert(
                title = "Error",
                message = text,
                buttons = arrayOf(
                    AlertButton(
                        "Close",
                        ButtonStyle.Primary,
                        ActionLambda(viewModel, 3),
                        false
                    )
                )
            )
            ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.SMSCodeSendFailed,
                mapOf(
                    "Phone Number" to phone,
                    "Response Text" to text
                )
            )
        }
    }
}
