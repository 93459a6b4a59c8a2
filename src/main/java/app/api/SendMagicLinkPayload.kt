/*
 * Magic-link request: email, client version, gaid, and dev-mode, emulator and VPN flags.
 */
package app.api

import app.core2.JsonConvertible
import app.model2.Client

data class SendMagicLinkPayload(
    val client: Client,
    val clientVersion: String,
    val email: String,
    val gaid: String,
    val isDevMode: Boolean,
    val isEmulator: Boolean,
    val isVpn: Boolean,
) : JsonConvertible {
    /**
     * The client goes out as its value property, not as the object itself.
     */
    override fun toJson(): Map<String, Any?> = mapOf(
        "client" to client.value,
        "clientVersion" to clientVersion,
        "email" to email,
        "gaid" to gaid,
        "isDevMode" to isDevMode,
        "isEmulator" to isEmulator,
        "isVpn" to isVpn,
    )
}
