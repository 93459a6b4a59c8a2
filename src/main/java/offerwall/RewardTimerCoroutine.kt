/*
 * Starts a countdown from the surveys' surging duration and replaces any countdown already
 * running.
 */
package offerwall

import androidx.lifecycle.viewModelScope
import app.repository.SurveysRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class RewardTimerCoroutine(
    private val viewModel: OfferwallViewModel,
) {
    suspend fun run(): kotlin.Unit = coroutineScope {
        val _surgingDuration = SurveysRepository.getSurveys()?.surgingDuration
        // A null, zero or negative duration leaves any running countdown as it is.
        if (_surgingDuration != null && _surgingDuration > 0) {
            val remainingDuration = Ref.IntRef()
            remainingDuration.element = _surgingDuration
            // Cancelling the old job first leaves one CountdownTimer running; the new job lives in
            // viewModelScope, so run returns without waiting for it.
            viewModel.surveyJob?.cancel()
            viewModel.surveyJob = viewModel.viewModelScope.launch {
                CountdownTimer(remainingDuration, viewModel).run()
            }
        }
    }
}
