/*
 * Copies the notification frequency from a loaded profile response into the view model's mutable
 * state and records a profile-loaded analytics event carrying that frequency.
 */
package app.profile

import androidx.compose.runtime.State
import app.api.GetProfileResponse
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap

class NotificationFrequencyLoader(
    private val viewModel: ProfileStateViewModel,
    private val frequencyState: State<GetProfileResponse?>,
) {
    fun load() {
        val result = frequencyState.value
        // A null response leaves the state untouched and sends no event.
        if (result != null) {
            val frequency = result.notificationFrequency
            viewModel.mutableState.value = frequency
            ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.ProfileLoaded,
                mapOf("Notification Frequency" to frequency),
            )
        }
    }
}
