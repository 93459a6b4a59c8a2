/*
 * Tracks the notification permission during a permission tutorial in the same way as the location
 * check. A snapshot in notificationState is seeded from the first real live status. When the live
 * value turns Granted while the snapshot says Denied, check calls ApiClient.updateUserSessionAndIp
 * and sends an analytics event. Each call that gets past the early return also recomputes
 * allGranted from both live permissions.
 */
package app.feed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.core2.AnalyticsEvent
import app.core2.PermissionStatus
import app.core2.ProtoEnumMap
import unnamed.ApiClient

class NotificationPermissionCheck(
    val config: TutorialConfig,
    val notificationPermission: State<PermissionStatus>,
    val notificationState: MutableState<PermissionStatus>,
    val allGranted: MutableState<Boolean>,
    val locationPermission: State<PermissionStatus>
) {
    /**
     * A suspending function, so it must be called from a coroutine.
     */
    suspend fun check() {
        // Nothing to do unless the tutorial asks for the notification permission
        if (!config.requires.any { it.type == PermissionType.PushNotification }) {
            return
        }
        // Copies the first non-Initializing live status into the snapshot only once.
        if (notificationPermission.value != PermissionStatus.Initializing &&
            notificationState.value == PermissionStatus.Initializing
        ) {
            notificationState.value = notificationPermission.value
        }
        // Detects a grant made after an earlier denial: the live value is Granted while the
        // snapshot still reads Denied.
        if (notificationPermission.value == PermissionStatus.Granted &&
            notificationState.value == PermissionStatus.Denied) {
            ApiClient.updateUserSessionAndIp()
            ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.TutorialModalPermissionGranted,
                config.toMap() + mapOf("Permission" to "Notifications") +
                        permissionProperties(locationPermission, notificationPermission)
            )
        }
        // True only if every required permission is live Granted. Unknown types make it false.
        allGranted.value = config.requires.all { permission ->
            when (permission.type) {
                PermissionType.PushNotification -> {
                    notificationPermission.value == PermissionStatus.Granted
                }

                PermissionType.Location -> {
                    locationPermission.value == PermissionStatus.Granted
                }

                else -> false
            }
        }
    }
}
