package offerwall

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class ScreenStateViewModel(
) : ViewModel() {
    private val _state = MutableStateFlow<UIState<Unit>?>(null)
    val state = _state
    private val _flag = MutableStateFlow<UIState<Unit?>?>(null)
    val flag = _flag
    /**
     * Conflated: unread events are replaced by the newest, and receiveAsFlow hands each event to
     * one collector only.
     */
    private val _events = Channel<UIState<String>?>(
        capacity = Channel.CONFLATED
    )
    val events = _events.receiveAsFlow()
}
