package app.core2

import android.location.Address
import android.location.Location
import android.os.Build

internal class LocationReport(private val location: Location, private val address: Address) {

    suspend fun report() {
        // isMock exists only from API 31 (S); older releases only offer the deprecated
        // isFromMockProvider, so the check branches on SDK level.
        val isMocked = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) location.isMock else location.isFromMockProvider
        val integrityToken = PlayIntegrityManager.getIntegrityToken()

        var countryCode = ""
        var zipCode = ""
        // If reading the Address fields throws, the report still goes out, with country and zip
        // left as empty strings.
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

        val defaults = DefaultsHolder.defaults
        defaults.sharedConsent
        val deviceInfo = DeviceInfo2.instance
            ?: throw IllegalStateException("Shared instance has not been initialized.")
        val isVpn = deviceInfo.isVpn
        val sharedDeviceInfo = DeviceInfo2.instance
            ?: throw IllegalStateException("Shared instance has not been initialized.")
        val isDeveloperModeEnabled = sharedDeviceInfo.developerMode
        val isEmulator = DeviceInfo2.isEmulator
        defaults.sharedConsent

        val payload = UpdateUserDeviceLocationPayload(
            geoData = geoData,
            sdkVersion = "24.6.14",
            isVPN = isVpn,
            isDeveloperModeEnabled = isDeveloperModeEnabled,
            isEmulator = isEmulator,
            isFromMockProvider = isMocked,
            client = Client.Eureka,
            integrityToken = integrityToken
        )

        // The analytics event is tracked only after this call returns, so a throwing update also
        // skips the tracking.
        ApiClient.updateUserDeviceLocation(payload)
        AnalyticsTracker.trackEvent(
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
