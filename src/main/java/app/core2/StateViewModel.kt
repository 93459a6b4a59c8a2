package app.core2

import androidx.lifecycle.ViewModel
import app.payout.email.Alert
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Base of the screens' view models: state holds the alert the screen shows, or null.
 */
abstract class StateViewModel : ViewModel() {
    /**
     * state starts as null. readOnlyState wraps this same state, so resetState is seen through it.
     */
    val state = MutableStateFlow<Alert?>(null)
    val readOnlyState: StateFlow<Alert?> = state.asStateFlow()

    fun resetState() {
        state.value = null
    }
}
