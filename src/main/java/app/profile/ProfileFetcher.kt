/*
 * Loads the profile from the API into the view model and, when a profile comes back, tracks a
 * profile-loaded event with the response as JSON.
 */
package app.profile

import unnamed.ApiClient
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap

class ProfileFetcher(
    private val viewModel: ProfileViewModel,
) {
    suspend fun fetch() {
        val response = ApiClient.getProfile()
        // Null is stored as well, clearing any earlier profile.
        viewModel.profileState.value = response
        if (response != null) {
            ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.ProfileLoaded,
                response.toJson(),
            )
        }
    }
}
