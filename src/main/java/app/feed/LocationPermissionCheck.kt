/*
 * Tracks the location permission during a permission tutorial and, when it is newly granted,
 * fetches the last known location and reports it. The live status comes in through
 * locationPermission. locationStatus holds a snapshot taken from the first non-Initializing live
 * value. check compares the two to spot a change from Denied to Granted. On that change it reads
 * the device location through the fused provider, passes it to reportLocation for geocoding and
 * sends an analytics event. Each call that gets past the early return also recomputes allGranted
 * from both live permission states.
 */
package app.feed

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import app.core2.AnalyticsEvent
import app.core2.GeocodeCallback
import app.core2.LocationReport
import app.core2.PermissionStatus
import app.core2.ProtoEnumMap
import com.google.android.gms.location.LocationServices
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * locationStatus and allGranted are written here. The other states are only read, so the caller
 * owns and updates them.
 */
class LocationPermissionCheck(
    val config: TutorialConfig,
    val locationPermission: State<PermissionStatus>,
    val locationStatus: MutableState<PermissionStatus>,
    val context: Context,
    val allGranted: MutableState<Boolean>,
    val notificationPermission: State<PermissionStatus>
) {
    fun check() {
        // Nothing to do unless the tutorial asks for the location permission
        if (!config.requires.any { it.type == PermissionType.Location }) {
            return
        }
        // Seeds the snapshot once: after the first real status is copied in, the snapshot is no
        // longer Initializing and this branch is skipped.
        if (locationPermission.value != PermissionStatus.Initializing &&
            locationStatus.value == PermissionStatus.Initializing) {
            locationStatus.value = locationPermission.value
        }
        // This holds when the live value is Granted but the snapshot recorded Denied, meaning the
        // user granted location after first refusing it.
        if (locationPermission.value == PermissionStatus.Granted && locationStatus.value == PermissionStatus.Denied) {
            val locationManager: LocationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // API 28 and later has a single switch. Older versions count location as on when
            // either the network or the GPS provider is enabled.
            val isLocationEnabled: Boolean = if (Build.VERSION.SDK_INT >= 28) {
                locationManager.isLocationEnabled
            } else {
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            }

            // checkSelfPermission returns 0 for PERMISSION_GRANTED, so any other value means fine
            // location is not granted.
            if (!isLocationEnabled ||
                ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                println("SLLocationManager: service disabled or permission not granted")
            } else {
                val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
                // lastLocation can complete with null. reportLocation logs that case and reports
                // nothing.
                fusedLocationProviderClient.lastLocation
                    .addOnSuccessListener { location -> reportLocation(context, location) }
            }
            // The event is sent whether or not a location was fetched. Its properties are the
            // config fields plus Permission=Location and the current state of both permissions.
            ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.TutorialModalPermissionGranted,
                config.toMap() + mapOf("Permission" to "Location") +
                        permissionProperties(locationPermission, notificationPermission)
            )
        }
        // True only when every required permission is live Granted. A Location requirement is
        // always present at this point, so the list is never empty, and any other permission type
        // makes the result false.
        allGranted.value = config.requires.all { permission ->
            when (permission.type) {
                PermissionType.Location -> {
                    locationPermission.value == PermissionStatus.Granted
                }

                PermissionType.PushNotification -> {
                    notificationPermission.value == PermissionStatus.Granted
                }

                else -> false
            }
        }
    }
}

/**
 * Geocodes [location] and reports it to the server with its country and zip code; a missing
 * location or a failed lookup reports nothing.
 */
internal fun reportLocation(context: Context, location: Location?) {
    // The fused provider's lastLocation is null when no fix is cached.
    if (location == null) {
        println("SLLocationManager: error getting location")
    } else {
        println("SLLocationManager: got location $location")
        try {
            val geocoder = Geocoder(context, Locale.getDefault())
            // Android 13 (TIRAMISU) and later use the asynchronous overload, and GeocodeCallback
            // receives the result. Older versions fall back to the deprecated blocking call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocation(location.latitude, location.longitude, 1, GeocodeCallback(location))
            } else {
                // The blocking lookup runs on the IO dispatcher. A null or empty result
                // makes no report for that location.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        @Suppress("DEPRECATION")
                        geocoder.getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()?.let { address ->
                            LocationReport(location, address).report()
                        }
                    } catch (e: IOException) {
                        println("SLLocationManager: error geocoding: ${e.message}")
                    }
                }
            }
        } catch (e: IOException) {
            // This catches IOException raised on the calling thread. Failures inside the launched
            // coroutine are handled by its own try block instead.
            println("SLLocationManager: error geocoding: ${e.message}")
        }
    }
}
