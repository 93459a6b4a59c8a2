/*
 * Carries the sign-up request: email and password plus device, locale and country signals. toJson
 * turns it into a flat map for the API call.
 */
package app.api

import app.core2.JsonConvertible
import app.model2.Client

data class CreateUserWithAuthPayload(
    val androidAPIVersion: String,
    val androidOSVersion: String,
    val client: Client,
    val clientVersion: String,
    val deviceToken: String,
    val deviceType: String,
    val email: String,
    val gaid: String,
    val isDevMode: Boolean,
    val isEmulator: Boolean,
    val isVpn: Boolean,
    val localeCountry: String,
    val localeLanguage: String,
    val networkCountry: String,
    val password: String,
    val simCountry: String,
    val fingerprintId: String,
) : JsonConvertible {
    /**
     * Each property maps to a key of the same name. Only client is converted, to its value, so
     * every other entry is a plain String or Boolean. The password goes into the map exactly as
     * given, with no transformation here.
     */
    override fun toJson(): Map<String, Any?> = mapOf(
        "androidAPIVersion" to androidAPIVersion,
        "androidOSVersion" to androidOSVersion,
        "client" to client.value,
        "clientVersion" to clientVersion,
        "deviceToken" to deviceToken,
        "deviceType" to deviceType,
        "email" to email,
        "gaid" to gaid,
        "isDevMode" to isDevMode,
        "isEmulator" to isEmulator,
        "isVpn" to isVpn,
        "localeCountry" to localeCountry,
        "localeLanguage" to localeLanguage,
        "networkCountry" to networkCountry,
        "password" to password,
        "simCountry" to simCountry,
        "fingerprintId" to fingerprintId,
    )
}
