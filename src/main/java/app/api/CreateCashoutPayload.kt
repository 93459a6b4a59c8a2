/*
 * Builds the request body for a cashout. It pairs the payout email and chosen option with device
 * signals and flattens them into a string-keyed map through JsonConvertible.
 */
package app.api

import app.core2.JsonConvertible
import app.model2.CashoutOption
import app.model2.Client

data class CreateCashoutPayload(
    val androidAPIVersion: String,
    val androidOSVersion: String,
    val cashoutEmail: String,
    val cashoutOption: CashoutOption,
    val client: Client,
    val deviceToken: String,
    val gaid: String,
    val isDevMode: Boolean,
    val isEmulator: Boolean,
    val isVpn: Boolean,
    val fingerprintId: String,
) : JsonConvertible {
    /**
     * Keys match the property names. The option is nested as its own toJson map, and the client is
     * reduced to its value.
     */
    override fun toJson(): Map<String, Any?> = mapOf(
        "androidAPIVersion" to androidAPIVersion,
        "androidOSVersion" to androidOSVersion,
        "cashoutEmail" to cashoutEmail,
        "cashoutOption" to cashoutOption.toJson(),
        "client" to client.value,
        "deviceToken" to deviceToken,
        "gaid" to gaid,
        "isDevMode" to isDevMode,
        "isEmulator" to isEmulator,
        "isVpn" to isVpn,
        "fingerprintId" to fingerprintId,
    )
}
