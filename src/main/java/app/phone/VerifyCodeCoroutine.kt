/*
 * Checks an entered SMS code against the server along with device signals, stores the response and
 * clears the verifying flag, then opens a success or error alert and logs the matching analytics
 * event. Closing the success alert resets state and queues a splash request, which observeState
 * turns into navigation; closing the error alert only resets state.
 */
package app.phone

import app.core2.AnalyticsEvent
import app.core2.DeviceInfo2
import app.core2.ProtoEnumMap
import app.api.VerifyTokenPayload
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.theme.ButtonStyle
import unnamed.ApiClient

suspend fun verifyCode(
	code: String,
	viewModel: PhoneViewModel
) {
    // No integrity token is fetched here, unlike sendCode. Throws if DeviceInfo2.instance is unset.
    val deviceInfo = DeviceInfo2.instance
    val response = ApiClient.verifyToken(
        VerifyTokenPayload(
            token = code,
            isDevMode = deviceInfo.developerMode,
            isEmulator = DeviceInfo2.isEmulator(),
            isVpn = deviceInfo.isVpn()
        )
    )
    // Stored even when null, so a call with no response also replaces any earlier result.
    viewModel.verifyResult.value = response
    viewModel.verifying.value = false
    if (response != null) {
        // This is the flow itself; its value, read when logging, is the number TextCallback saved
        // before sendCode ran.
        val phone = viewModel.phoneNumber
        val alert = viewModel.state
        val text = response.responseText
        if (response.success) {
            alert.value = Alert(
                title = "Account Verified!",
                message = text,
                buttons = arrayOf(
                    AlertButton(
                        "Close",
                        ButtonStyle.Primary,
                        ActionLambda(viewModel, 4),
                        false
                    )
                )
            )
            ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.SMSVerifySuccess,
                mapOf(
                    "Phone Number" to phone.value,
                    "Response Text" to text
                )
            )
        } else {
            alert.value = Alert(
                title = "Error",
                message = text,
                buttons = arrayOf(
                    AlertButton(
                        "Close",
                        ButtonStyle.Primary,
                        ActionLambda(viewModel, 5),
                        false
                    )
                )
            )
            ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.SMSVerifyFailed,
                mapOf(
                    "Phone Number" to phone.value,
                    "Response Text" to text
                )
            )
        }
    }
}
