package offerwall

import androidx.lifecycle.ViewModel
import app.model2.Survey
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class ScreenStateViewModel(
) : ViewModel() {
    /** The survey the user opened last, kept for the survey page. */
    val selectedSurvey = MutableStateFlow<Survey?>(null)
    /**
     * Conflated: unread events are replaced by the newest, and receiveAsFlow hands each event to
     * one collector only.
     */
    val _events = Channel<SdkState>(
        capacity = Channel.CONFLATED
    )
    val events = _events.receiveAsFlow()
}
