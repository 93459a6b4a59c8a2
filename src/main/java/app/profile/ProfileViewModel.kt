/*
 * Keeps the profile response and the sign-out result as state flows, and routes navigation through
 * a conflated channel that is exposed as a flow.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.core2.StateViewModel
import app.api.GetProfileResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ProfileViewModel : StateViewModel() {
    val profileState: MutableStateFlow<GetProfileResponse?> = MutableStateFlow(null)
    val authState: MutableStateFlow<Any?> = MutableStateFlow(null)
    /**
     * CONFLATED means send never suspends and only the latest undelivered event is kept, so rapid
     * taps can drop earlier destinations; receiveAsFlow hands each event to a single collector.
     */
    val navigationChannel: Channel<Any> = Channel(Channel.CONFLATED)
    val navigationEvents: Flow<Any> = navigationChannel.receiveAsFlow()

    init {
        println("ProfileScreenViewModel init")
    }

    fun dispatch(state: ProfileState) {
        // Launched in viewModelScope, so dispatch returns at once and a pending send is cancelled
        // when the view model is cleared.
        viewModelScope.launch { navigationChannel.send(state) }
    }
}
