/*
 * Sends the device location with integrity flags to the server. geoData is nested as its own map,
 * while the other fields stay flat.
 */
package app.api

import app.core2.JsonConvertible
import app.model2.Client

data class UpdateUserDeviceLocationPayload(
    val geoData: GeoData,
    val clientVersion: String,
    val isVpn: Boolean,
    val isDevMode: Boolean,
    val isEmulator: Boolean,
    val isFromMockProvider: Boolean,
    val client: Client,
    val deviceToken: String,
) : JsonConvertible {
    /**
     * GeoData's four fields are listed by hand, so a field added to GeoData is not sent until it
     * is added here too.
     */
    override fun toJson(): Map<String, Any?> = mapOf(
        "geoData" to mapOf(
            "latitude" to geoData.latitude,
            "longitude" to geoData.longitude,
            "country" to geoData.country,
            "zipCode" to geoData.zipCode,
        ),
        "clientVersion" to clientVersion,
        "isVpn" to isVpn,
        "isDevMode" to isDevMode,
        "isEmulator" to isEmulator,
        "isFromMockProvider" to isFromMockProvider,
        "client" to client.value,
        "deviceToken" to deviceToken,
    )
}
