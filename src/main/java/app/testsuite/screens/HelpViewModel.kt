package app.testsuite.screens

import app.api.GetTopicsResponse
import app.api.ScreenerSurvey
import app.core2.StateViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The help screen's topics from the server, and the topic the user opened. */
class HelpViewModel : StateViewModel() {
    val topicsState = MutableStateFlow<GetTopicsResponse?>(null)
    val selectedTopic = MutableStateFlow<ScreenerSurvey?>(null)
}
