package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.api.UpdateUserNotificationFrequencyPayload
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.model2.NotificationFrequency
import app.theme.AppTypography
import app.ui.AppText
import kotlinx.coroutines.launch
import unnamed.ApiClient

/** How often the user gets survey notifications, read from the profile that [profileViewModel] loaded. */
@Composable
fun NotificationsScreen(profileViewModel: ProfileViewModel) {
    val viewModel: ProfileStateViewModel = viewModel()
    val profile = profileViewModel.profileState.collectAsState()
    val frequency by viewModel.state.collectAsState()
    val theme = ProfileItemViewTheme.DEFAULT
    LaunchedEffect(profile.value) { NotificationFrequencyLoader(viewModel, profile).load() }
    Column(Modifier.fillMaxSize().background(ProfileScreenTheme.DEFAULT.backgroundColor).padding(18.dp)) {
        AppText("Notifications", theme.titleColor, AppTypography.title)
        for (option in listOf(NotificationFrequency.High, NotificationFrequency.Medium, NotificationFrequency.Low, NotificationFrequency.None)) {
            Row(
                Modifier.selectable(option == frequency) { updateFrequency(viewModel, option) }.padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(option == frequency, null)
                AppText(option.name, theme.titleColor, AppTypography.body, modifier = Modifier.padding(start = 12.dp))
            }
        }
    }
}

/** Shows the new frequency at once, then saves it on the server (cancelled with the view model). */
private fun updateFrequency(viewModel: ProfileStateViewModel, preference: NotificationFrequency) {
    viewModel.mutableState.value = preference
    viewModel.viewModelScope.launch { ApiClient.updateUserNotificationFrequency(UpdateUserNotificationFrequencyPayload(preference)) }
    ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.NotificationsFrequencyUpdated, mapOf("Frequency" to preference.name))
}
