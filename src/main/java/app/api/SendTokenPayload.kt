/*
 * Token-sending request: device token, target number, client and the same three device flags.
 */
package app.api

import app.core2.JsonConvertible
import app.model2.Client

data class SendTokenPayload(
    val deviceToken: String,
    val isDevMode: Boolean,
    val isEmulator: Boolean,
    val isVpn: Boolean,
    val toNumber: String,
    val client: Client,
) : JsonConvertible {
    /**
     * As elsewhere, the client is sent as its value rather than as the object.
     */
    override fun toJson(): Map<String, Any?> = mapOf(
        "deviceToken" to deviceToken,
        "isDevMode" to isDevMode,
        "isEmulator" to isEmulator,
        "isVpn" to isVpn,
        "toNumber" to toNumber,
        "client" to client.value,
    )
}
