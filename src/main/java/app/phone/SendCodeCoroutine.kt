package app.phone

import app.core2.Analytics
import app.core2.AnalyticsEvent
import app.core2.DefaultsHolder
import app.core2.DeviceInfo
import app.core2.PlayIntegrityManager
import app.model2.Client
import app.api.SendTokenPayload
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.theme.ButtonStyle

suspend fun sendCode(
	phone: String,
	viewModel: PhoneViewModel
) {
    // Collects the integrity token and device signals sent with the request. Throws if
    // DeviceInfo.instance was never set.
    val token = PlayIntegrityManager.getIntegrityToken()
    val deviceInfo = DeviceInfo.instance
        ?: throw IllegalStateException("Shared instance has not been initialized.")
    val isPlayStore = deviceInfo.isPlayStore
    val isEmulator = DeviceInfo.isEmulator
    val isVpn = deviceInfo.isVpn
    DefaultsHolder.load()
    val response = ApiClient.sendToken(
        SendTokenPayload(
            gp_token = token,
            is_play_store = isPlayStore,
            is_emulator = isEmulator,
            is_vpn = isVpn,
            phone_number = phone,
            client = Client.Eureka
        )
    )
    // Cleared before the response is checked, so the busy state ends on success, failure and a
    // null response alike.
    viewModel.sending.value = false

    // A null response changes nothing else: no screen change, no dialog and no analytics event.
    if (response != null) {
        val text = response.responseText
        if (response.success) {
            viewModel.screenState.value = PhoneScreen.VerifyCode
            Analytics.getInstance().logEvent(
                AnalyticsEvent.SMSCodeSent,
                mapOf(
                    "Phone Number" to phone,
                    "Response Text" to text
                )
            )
        } else {
            // On failure the server text is shown in an alert whose Close button resets state
            // (variant 3).
            viewModel.dialogState.value = Alert(
                title = "Error",
                text = text,
                buttons = arrayOf(
                    AlertButton(
                        "Close",
                        ButtonStyle.Primary,
                        ActionLambda(viewModel, 3),
                        false
                    )
                )
            )
            Analytics.getInstance().logEvent(
                AnalyticsEvent.SMSCodeSendFailed,
                mapOf(
                    "Phone Number" to phone,
                    "Response Text" to text
                )
            )
        }
    }
}
