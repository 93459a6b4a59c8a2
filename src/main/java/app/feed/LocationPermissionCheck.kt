package app.feed

import android.content.Context
import android.location.LocationManager
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import app.analytics.permissionProperties
import app.core.SuccessCallbackAdapter
import app.core2.AnalyticsEvent
import app.core2.PermissionStatus
import app.core2.ProtoEnumMap
import app.platform.ContextCallback
import com.google.android.gms.location.LocationServices
import com.nortafen.m2m.internal.data.a_2

/**
 * Reacts to location permission changes in a tutorial and recomputes whether every requested
 * permission is granted.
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
        if (!config.permissions.any { it.permissionType == BootCheckTask.Location }) {
            return
        }
        // The status is copied only while locationStatus is still Initializing, so later values
        // never overwrite it here.
        if (locationPermission.value != PermissionStatus.Initializing &&
            locationStatus.value == PermissionStatus.Initializing) {
            locationStatus.value = locationPermission.value
        }
        // A recorded Denied with a live Granted means the permission flipped to Granted after the
        // first status was recorded.
        if (locationPermission.value == PermissionStatus.Granted && locationStatus.value == PermissionStatus.Denied) {
            val locationManager: LocationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // isLocationEnabled exists only from API 28; older devices count location as on if the
            // network or GPS provider is on.
            val isLocationEnabled: Boolean = if (Build.VERSION.SDK_INT >= 28) {
                locationManager.isLocationEnabled
            } else {
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            }

            // 0 is PackageManager.PERMISSION_GRANTED; with the service off or no fine location, no
            // location is requested.
            if (!isLocationEnabled ||
                ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                println("SLLocationManager: service disabled or permission not granted")
            } else {
                val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
                fusedLocationProviderClient.lastLocation
                    .addOnSuccessListener(SuccessCallbackAdapter(2, ContextCallback(context, 13)))
                    .addOnFailureListener(a_2())
            }
            // Tracked on every Denied-to-Granted match, even when the location request above was
            // skipped.
            ProtoEnumMap.sharedOptions.track(
                AnalyticsEvent.TutorialModalPermissionGranted,
                config.toMap() + mapOf("Permission" to "Location") +
                        permissionProperties(locationPermission, notificationPermission)
            )
        }
        // Any permission type other than Location or PushNotification makes allGranted false.
        allGranted.value = config.permissions.all { permission ->
            when (permission.permissionType) {
                BootCheckTask.Location -> {
                    locationPermission.value == PermissionStatus.Granted
                }

                BootCheckTask.PushNotification -> {
                    notificationPermission.value == PermissionStatus.Granted
                }

                else -> false
            }
        }
    }
}
