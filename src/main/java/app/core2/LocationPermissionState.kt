package app.core2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Permission states start as Initializing until refreshPermissions runs with a Context.
 */
class LocationPermissionState {
    val notificationStatus: MutableStateFlow<PermissionStatus> = MutableStateFlow(PermissionStatus.Initializing)
    /**
     * The alias is the same flow object, so a write through either name is seen through both.
     */
    val notificationStatusAlias = notificationStatus

    val fineLocationStatus: MutableStateFlow<PermissionStatus> = MutableStateFlow(PermissionStatus.Initializing)
    val fineLocationStatusAlias = fineLocationStatus

    val backgroundLocationStatus: MutableStateFlow<PermissionStatus> = MutableStateFlow(PermissionStatus.Initializing)
    val backgroundLocationStatusAlias = backgroundLocationStatus

    // Refresh permissions based on current context
    fun refreshPermissions(context: Context) {
        // Check whether notifications are enabled for the app
        val notificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        // Notifications switched off in system settings count as Denied.
        notificationStatus.value = if (notificationEnabled) PermissionStatus.Granted else PermissionStatus.Denied

        // Fine location permission

        val fineLocationGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        fineLocationStatus.value = if (fineLocationGranted) PermissionStatus.Granted else PermissionStatus.Denied

        // Background location permission
        val backgroundLocationGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
        // Background location is checked on its own, so it can differ from the fine location
        // result.
        backgroundLocationStatus.value = if (backgroundLocationGranted) PermissionStatus.Granted else PermissionStatus.Denied
    }

    companion object {
        /**
         * Must be assigned before MixpanelTracker.trackEvent runs, since that reads all three
         * flows.
         */
        lateinit var instance: LocationPermissionState
    }
}
