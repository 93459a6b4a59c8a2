/*
 * Sends a cashout request that carries device and integrity data and stores the raw response in
 * sessionState. On success it fills pendingRequest for the reward screen; on failure it puts an
 * alert into state. Both outcomes are tracked with the caller's event details plus the same three
 * response fields.
 */
package app.cashout

import unnamed.ApiClient
import app.api.CreateCashoutPayload
import app.core2.AnalyticsEvent
import app.core2.DeviceInfo2
import app.core2.IntegrityTokenDelay
import app.core2.PlayIntegrityManager
import app.core2.ProtoEnumMap
import app.model2.Client
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.theme.ButtonStyle

internal suspend fun CashoutViewModel2.submitCashout(
    paypalEmail: String,
    cashoutAmount: Int,
    cashoutAmountCost: Int,
    eventDetails: Map<String, Any?>,
) {
    // The two tokens are fetched one after the other, and both must finish before the payload is
    // built.
    val appCheckToken = PlayIntegrityManager.getIntegrityToken()
    val fraudProtectionToken = IntegrityTokenDelay.getTokenWithTimeout()

    val deviceInfo = DeviceInfo2.instance
    // A null integrity token is sent as an empty deviceToken rather than stopping the request.
    val payload = CreateCashoutPayload(
        androidAPIVersion = deviceInfo.sdkVersion,
        androidOSVersion = deviceInfo.osRelease,
        cashoutEmail = paypalEmail,
        cashoutOption = cashoutOption,
        client = Client.Eureka,
        deviceToken = appCheckToken.orEmpty(),
        gaid = deviceInfo.sdkState,
        isDevMode = deviceInfo.developerMode,
        isEmulator = DeviceInfo2.isEmulator(),
        isVpn = deviceInfo.isVpn(),
        fingerprintId = fraudProtectionToken,
    )

    // If the response is null, sessionState becomes null and neither branch below runs, so no
    // alert appears and no event is tracked.
    val response = ApiClient.createCashout(payload)
    sessionState.value = response

    response?.let {
        val text = it.responseText
        if (it.success) {
            // State is reset first, and only then is the reward screen data published.
            resetState()
            // The match is exact and case-sensitive, so only a type of exactly "PayPal" sets
            // isPayPal.
            val isPayPal = cashoutOption.type == "PayPal"
            pendingRequest.value = CashoutRewardScreenState(
                text = text,
                amountCents = cashoutAmount,
                email = paypalEmail,
                isPayPal = isPayPal,
                feeCents = cashoutAmountCost
            )
            // Map plus keeps the right-hand value for a shared key, so the three added fields
            // replace any entry of the same name in eventDetails; a caller's "Response Text" is
            // replaced by the server text, and a missing appCheckError is logged as "N/A".
            ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.CashoutFlowPaymentSuccess,
                eventDetails + mapOf(
                    "Response Text" to text,
                    "App Check Token Exists" to (it.appCheckToken != null),
                    "App Check Error" to (it.appCheckError ?: "N/A"),
                )
            )
        } else {
            // On failure the response text is shown, and Close clears the alert through
            // resetState.
            state.value = Alert(
                title = "Something went wrong",
                message = text,
                buttons = arrayOf(
                    AlertButton(
                        title = "Close",
                        style = ButtonStyle.Primary,
                        action = ::resetState,
                        dismiss = false,
                    )
                )
            )
            ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.CashoutFlowPaymentFailed,
                eventDetails + mapOf(
                    "Response Text" to text,
                    "App Check Token Exists" to (it.appCheckToken != null),
                    "App Check Error" to (it.appCheckError ?: "N/A"),
                )
            )
        }
    }
}
