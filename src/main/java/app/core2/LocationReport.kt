/*
 * Builds one location report from a Location and its geocoded Address, sends it to the API, then
 * records an analytics event with the same coordinates and address fields. report() gathers the
 * mock-location flag, an integrity token and device signals (VPN, developer mode, emulator) into a
 * single payload before the network call.
 */
package app.core2

import android.location.Address
import android.location.Location
import android.os.Build
import app.api.GeoData
import app.api.UpdateUserDeviceLocationPayload
import app.model2.Client
import unnamed.ApiClient

internal class LocationReport(private val location: Location, private val address: Address) {

    suspend fun report() {
        // Location.isMock only exists from API 31 (S); older releases only offer
        // isFromMockProvider.
        val isMocked = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) location.isMock else location.isFromMockProvider
        val integrityToken = PlayIntegrityManager.getIntegrityToken()

        var countryCode = ""
        var zipCode = ""
        // A null country or postal code becomes an empty string. If reading the address throws,
        // the report still goes out, and any field not yet read stays empty.
        try {
            countryCode = address.countryName.orEmpty()
            zipCode = address.postalCode.orEmpty()
        } catch (_: Exception) {}

        val geoData = GeoData(
            location.latitude,
            location.longitude,
            countryCode,
            zipCode
        )

        DefaultsHolder.load()
        val deviceInfo = DeviceInfo2.instance
        val isVpn = deviceInfo.isVpn()
        val sharedDeviceInfo = DeviceInfo2.instance
        val isDeveloperModeEnabled = sharedDeviceInfo.developerMode
        val isEmulator = DeviceInfo2.isEmulator()

        val payload = UpdateUserDeviceLocationPayload(
            geoData = geoData,
            clientVersion = "24.6.14",
            isVpn = isVpn,
            isDevMode = isDeveloperModeEnabled,
            isEmulator = isEmulator,
            isFromMockProvider = isMocked,
            client = Client.Eureka,
            deviceToken = integrityToken.orEmpty()
        )

        // The analytics event is tracked only after this suspend call returns. If it throws, no
        // event is recorded.
        ApiClient.updateUserDeviceLocation(payload)
        ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.LocationUpdated,
            mapOf(
                "latitude" to location.latitude,
                "longitude" to location.longitude,
                "country" to countryCode,
                "zipCode" to zipCode,
                "isFromMockProvider" to isMocked
            )
        )
    }
}
