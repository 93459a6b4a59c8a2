/*
 * Maps an integer action code to one profile screen behaviour: opening a section, clearing state,
 * raising a log-out or delete confirmation, or running sign-out. Navigation goes through the view
 * model's dispatch, alerts are written straight into its state, and most branches also send an
 * analytics event. The confirmation alerts build new handlers for their buttons, so codes 6, 7, 9
 * and 10 are normally reached from the alerts raised by code 8 and by the default branch.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.core2.AnalyticsEvent
import app.core2.JsonConvertible
import app.core2.ProtoEnumMap
import app.model2.User
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.theme.ButtonStyle
import kotlinx.coroutines.launch
import unnamed.ApiClient

// Runs the profile screen action selected by [action].
class ProfileClickHandler(
    private val viewModel: ProfileViewModel,
    private val action: Int,
) : () -> Unit {
    override fun invoke() {
        handle()
    }

    fun handle() {
        when (action) {
            0 -> {
                // Each navigating branch dispatches before tracking; dispatch only launches the
                // channel send, so the event is recorded without waiting for delivery.
                viewModel.dispatch(HistoryDestination)
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.ProfileHistoryTapped,
                    emptyMap()
                )
            }

            // Codes 1, 7 and 10 behave identically: each only calls resetState.
            1 -> {
                viewModel.resetState()
            }

            2 -> {
                viewModel.dispatch(LocationBonusDestination)
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.ProfileSectionTapped,
                    mapOf("Section" to "Location Bonus")
                )
            }

            3 -> {
                viewModel.dispatch(NotificationsDestination)
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.ProfileSectionTapped,
                    mapOf("Section" to "Notifications")
                )
            }

            4 -> {
                viewModel.dispatch(ProfileDetailsDestination)
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.ProfileSectionTapped,
                    mapOf("Section" to "Profile")
                )
            }

            5 -> {
                viewModel.dispatch(HelpDestination)
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.ProfileSectionTapped,
                    mapOf("Section" to "Help")
                )
            }

            6 -> {
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.ProfileLogOutConfirmed,
                    emptyMap()
                )
                // Sign-out runs in viewModelScope, so it is cancelled if the view model is cleared
                // mid-way; the analytics event goes out first, before SignOutTask resets the
                // analytics identity.
                viewModel.viewModelScope.launch { SignOutTask(viewModel).run() }
            }

            7 -> {
                viewModel.resetState()
            }

            8 -> {
                // The alert replaces whatever value the state holds; its Yes button wraps code 6
                // and its Cancel button wraps code 7.
                viewModel.state.value = Alert(
                    "Log out",
                    "Are you sure you want to log out?",
                    arrayOf(
                        AlertButton(
                            "Yes, log me out",
                            ButtonStyle.Primary,
                            ProfileClickHandler(viewModel, 6),
                            true
                        ),
                        AlertButton(
                            "Cancel",
                            ButtonStyle.Secondary,
                            ProfileClickHandler(viewModel, 7),
                            false
                        )
                    )
                )
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.ProfileLogOutTapped,
                    emptyMap()
                )
            }

            9 -> {
                // Tracks its own delete event, has the server delete the account, then runs the same
                // SignOutTask as action 6.
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.ProfileDeleteAccountConfirmed,
                    emptyMap()
                )
                viewModel.viewModelScope.launch {
                    // The id is read from User.DEFAULT before SignOutTask replaces it; if the call
                    // fails, onSuccess skips the sign-out and the user stays signed in.
                    ApiClient.callFunction("deleteUser", JsonConvertible { mapOf("deletedUserId" to User.DEFAULT.userId) })
                        .onSuccess { SignOutTask(viewModel).run() }
                }
            }

            10 -> {
                viewModel.resetState()
            }

            else -> {
                // Any code outside 0 to 10, negatives included, lands here and raises the delete
                // confirmation, whose Yes button wraps code 9 and whose Cancel button wraps code
                // 10.
                viewModel.state.value = Alert(
                    "Delete Account",
                    "Are you sure you want to delete your account? This cannot be undone.",
                    arrayOf(
                        AlertButton(
                            "Yes, delete account",
                            ButtonStyle.Primary,
                            ProfileClickHandler(viewModel, 9),
                            false
                        ),
                        AlertButton(
                            "Cancel",
                            ButtonStyle.Secondary,
                            ProfileClickHandler(viewModel, 10),
                            false
                        )
                    )
                )
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.ProfileDeleteAccountTapped,
                    emptyMap()
                )
            }
        }
    }
}
