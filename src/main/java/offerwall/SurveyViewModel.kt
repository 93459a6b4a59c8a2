/*
 * Holds survey state as flows and reports exits through SurveyExitReporter on viewModelScope.
 * currentSurvey is the same flow object as survey, not a copy. Both conflated channels keep only
 * the newest unread event.
 */
package offerwall

import androidx.lifecycle.viewModelScope
import app.core2.StateViewModel
import app.model2.ExitReason
import app.model2.Survey
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SurveyViewModel : StateViewModel() {
    val survey = MutableStateFlow<Survey?>(null)
    val currentSurvey = survey
    val responses = MutableStateFlow<Any?>(null)
    val exitEvents = Channel<SdkState>(Channel.CONFLATED)
    val exitEventsFlow = exitEvents.receiveAsFlow()
    val navigationEvents = Channel<AdState>(Channel.CONFLATED)
    val navigationEventsFlow = navigationEvents.receiveAsFlow()
    fun exitSurvey(reason: ExitReason) {
        // Without a survey or its firestoreId, nothing is reported.
        val id = survey.value?.firestoreId ?: return
        viewModelScope.launch {
            SurveyExitReporter(
                reason = reason,
                id = id,
                vm = this@SurveyViewModel
            )()
        }
    }
}
