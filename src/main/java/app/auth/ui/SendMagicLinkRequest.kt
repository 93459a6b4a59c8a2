/*
 * Sends a magic-link request for an email and turns the reply into view-model state. It builds a
 * payload from device details, awaits the API call, clears the loading flag and stores the
 * response. It then shows a success or failure alert whose Close button resets the state, and
 * records the matching analytics event.
 */
package app.auth.ui

import app.api.SendMagicLinkPayload
import app.api.SendMagicLinkResponse
import app.core2.AnalyticsEvent
import app.core2.DefaultsHolder
import app.core2.DeviceInfo2
import app.core2.ProtoEnumMap
import app.core2.StorageKey
import app.model2.Client
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.theme.ButtonStyle
import unnamed.ApiClient

suspend fun sendMagicLinkRequest( email: String, viewModel: SendMagicLinkViewModel) {
    val defaults = DefaultsHolder.defaults
    defaults.load()
    val client = Client.Eureka
    defaults.load()
    val deviceInfo = DeviceInfo2.instance
    val payload = SendMagicLinkPayload(
        client = client,
        clientVersion = "24.6.14",
        email = email,
        gaid = deviceInfo.sdkState,
        isDevMode = deviceInfo.developerMode,
        isEmulator = DeviceInfo2.isEmulator(),
        isVpn = DeviceInfo2.instance.isVpn()
    )

    // A null response clears only the loading flag and leaves the stored response null, with no
    // alert or analytics.
    val response : SendMagicLinkResponse? =  ApiClient.sendMagicLink(payload)

    viewModel.loading.value = false

    println("Response with ${response?.responseText}")

    viewModel.response.value = response

    response?.let {   response: SendMagicLinkResponse ->
        val state = viewModel.state
        val message = response.responseText
        // On success, the reply's email is saved under MAGIC_LINK_EMAIL when present, while
        // analytics record the email that was passed in.
        if (response.success) {
            state.value = Alert(
                title = "Check you inbox!",
                message = message,
                AlertButton("Close", ButtonStyle.Primary, { viewModel.resetState() }, false)
            )

            response.email?.let { email ->
                ProtoEnumMap.getSharedConsent().put(StorageKey.MAGIC_LINK_EMAIL, email)
            }

            ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.MagicLinkSent,
                mapOf(Pair("Email", email))
            )
        } else if (!response.success) {
            state.value = Alert(
                title = "Something went wrong",
                message = message,
                AlertButton("Close", ButtonStyle.Primary, { viewModel.resetState() }, false)
            )

            // Failure analytics carry the server's response text alongside the requested email.
            ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.MagicLinkFailedToSend,
                mapOf(
                    Pair("Email", email),
                    Pair("Response Text", message)
                )
            );
        }
    }
}
