/*
 * Session and device report that the client sends as a map.
 */
package app.api

import app.core2.JsonConvertible

data class UpdateUserSessionAndIpPayload(
    val androidAPIVersion: String,
    val androidOSVersion: String,
    val clientVersion: String,
    val deviceType: String,
    val gaid: String,
    val isDevMode: Boolean,
    val isEmulator: Boolean,
    val isVpn: Boolean,
    val localeCountry: String,
    val localeLanguage: String,
    val networkCountry: String,
    val notificationToken: String,
    val simCountry: String
) : JsonConvertible {
    /**
     * The map holds all thirteen properties under keys identical to their names. Booleans stay
     * Boolean values and are not turned into strings. Because every property is non-nullable, no
     * value in the map is null, and an empty string is sent as it is.
     */
    override fun toJson() = mapOf(
        "androidAPIVersion" to androidAPIVersion,
        "androidOSVersion" to androidOSVersion,
        "clientVersion" to clientVersion,
        "deviceType" to deviceType,
        "gaid" to gaid,
        "isDevMode" to isDevMode,
        "isEmulator" to isEmulator,
        "isVpn" to isVpn,
        "localeCountry" to localeCountry,
        "localeLanguage" to localeLanguage,
        "networkCountry" to networkCountry,
        "notificationToken" to notificationToken,
        "simCountry" to simCountry
    )
}
