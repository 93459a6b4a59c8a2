package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.core2.AnalyticsEvent
import app.core2.LocationPermissionState
import app.core2.PermissionStatus
import app.core2.ProtoEnumMap
import app.theme.AppTypography
import app.ui.AppText

/**
 * The profile's Location Bonus: whether location and notifications, which the store-visit bonus needs, are on.
 * Its view is tracked with both and whether the bonus is enabled (both on).
 */
@Composable
fun LocationBonusScreen() {
    val context = LocalContext.current
    val permissions = LocationPermissionState.instance
    val location = permissions.fineLocationStatus.collectAsState()
    val notifications = permissions.notificationStatus.collectAsState()
    val theme = ProfileItemViewTheme.DEFAULT
    LaunchedEffect(Unit) {
        permissions.refreshPermissions(context)
        val locationEnabled = location.value == PermissionStatus.Granted
        val notificationsEnabled = notifications.value == PermissionStatus.Granted
        ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.LocationBonusViewed,
            mapOf(
                "Location Enabled" to locationEnabled,
                "Notifications Enabled" to notificationsEnabled,
                "Bonus enabled" to (locationEnabled && notificationsEnabled),
            ),
        )
    }
    Column(Modifier.fillMaxSize().background(ProfileScreenTheme.DEFAULT.backgroundColor).padding(18.dp)) {
        AppText("Location Bonus", theme.titleColor, AppTypography.title)
        AppText("Location: " + if (location.value == PermissionStatus.Granted) "On" else "Off", theme.titleColor, AppTypography.body)
        AppText("Notifications: " + if (notifications.value == PermissionStatus.Granted) "On" else "Off", theme.titleColor, AppTypography.body)
    }
}
