/*
 * One-argument callback bound to a context, whose kind picks one of fourteen bodies. Kind 0
 * rebuilds a navigation controller from a saved Bundle. Kinds 1 to 11 ignore the argument and
 * return a Geocoder, the cache path or a system object. Kind 12 handles the fine-location
 * permission result. Every other kind takes a Location, logs it and reverse-geocodes it. Each call
 * reads only the fields fixed at construction, so one instance can be invoked repeatedly.
 */
package app.platform

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.UserManager
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.navigation.NavBackStackEntryState
import app.compat.getFromLocationCompat
import app.compose.createNavController
import app.core2.GeocodeCallback
import app.core2.LocationReport
import app.core2.PermissionStateHolder
import app.core2.PermissionStatus
import java.io.IOException
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Callbacks that need an Android context; [kind] selects the body.
class ContextCallback(val kind: Int, val context: Context) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Restores a navigation controller from its saved instance state.
                val bundle = p1 as Bundle?
                val controller = createNavController(context)
                if (bundle != null) {
                    // The class loader must be set before any getParcelableArray call, or the
                    // saved NavBackStackEntryState parcelables cannot be unmarshalled.
                    bundle.classLoader = controller.a.classLoader
                    controller.d = bundle.getBundle("android-support-nav:controller:navigatorState")
                    controller.e = bundle.getParcelableArray("android-support-nav:controller:backStack")
                    val backStackStates = controller.n
                    // Cleared before refilling so that saved states from an earlier restore do not
                    // linger beside the restored ones.
                    backStackStates.clear()
                    val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                    val ids = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                    // Both arrays must be present, and they are paired by position: destIds [5, 9]
                    // with ids [first, second] stores 5 to first and 9 to second in m.
                    if (destIds != null && ids != null) {
                        destIds.forEachIndexed { index, destId ->
                            controller.m[destId] = ids[index]
                        }
                    }
                    // Each saved id names a second key suffixed with that id; an id whose array is
                    // absent is skipped and gets no entry.
                    bundle.getStringArrayList("android-support-nav:controller:backStackStates")?.forEach { id ->
                        val states = bundle.getParcelableArray("android-support-nav:controller:backStackStates:$id")
                        if (states != null) {
                            // addLast keeps the saved order, so the first parcelable ends up at
                            // the front of the deque.
                            val deque = ArrayDeque<NavBackStackEntryState>(states.size)
                            for (parcelable in states) {
                                deque.addLast(parcelable as NavBackStackEntryState)
                            }
                            backStackStates[id] = deque
                        }
                    }
                    controller.f = bundle.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                // With a null bundle, the freshly created controller is returned unrestored.
                controller
            }
            // Fixed to Locale.US, unlike the default locale that the final branch uses.
            1 -> Geocoder(context, Locale.US)
            2 -> context.cacheDir!!.absolutePath!!
            3 -> context.getSystemService(Context.USER_SERVICE)!! as UserManager
            4 -> context.getSystemService(Context.SENSOR_SERVICE)!! as SensorManager
            5 -> context.packageManager!!
            6 -> context.contentResolver!!
            // Kinds 7, 9, 10 and 11 use a safe cast, so a missing or mismatched service yields
            // null instead of throwing.
            7 -> context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            8 -> context.applicationInfo!!.packageName!!
            9 -> context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
            10 -> context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            11 -> context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            12 -> {
                val prompted = p1 as Boolean
                // True re-checks ACCESS_FINE_LOCATION and records Granted or Denied. False opens
                // this app's system details settings page through a package Uri, so the user can
                // grant the permission there.
                if (prompted) {
                    val holder = PermissionStateHolder.instance()
                    val hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED
                    holder.fineLocationStatus.set(if (hasPermission) PermissionStatus.Granted else PermissionStatus.Denied)
                } else {
                    PermissionStateHolder.instance()
                    context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", context.packageName, null)
                    })
                }
                Unit
            }
            else -> {
                // Reached by every kind outside 0 to 12; the argument must be a Location or null.
                val location = p1 as Location?
                if (location == null) {
                    println("SLLocationManager: error getting location")
                } else {
                    println("SLLocationManager: got location $location")
                    try {
                        val geocoder = Geocoder(context, Locale.getDefault())
                        // From API 33 the result arrives through GeocodeCallback. Older releases
                        // use the blocking call, asking for at most one address and launching
                        // LocationReport only when one is found.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            geocoder.getFromLocationCompat(location.latitude, location.longitude, GeocodeCallback(location))
                        } else {
                            geocoder.getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()?.let { address ->
                                CoroutineScope(uh.o0_2.b).launch(block = LocationReport(location, address, null))
                            }
                        }
                    } catch (e: IOException) {
                        // Only IOException is caught and logged; other exceptions from geocoding
                        // propagate to the caller.
                        println("SLLocationManager: error geocoding: ${e.message}")
                    }
                }
                Unit
            }
        }
    }
}
