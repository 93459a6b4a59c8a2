/*
 * Counts a shared seconds counter down to zero, publishing each value, then cancels the survey
 * job, clears the countdown and reloads surveys.
 */
package offerwall

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

class CountdownTimer(
    private val remaining: Ref.IntRef,
    private val viewModel: OfferwallViewModel
) {

    suspend fun run() {
        while (remaining.element > 0) {
            viewModel.surgeViewModel.countdown.value =
                remaining.element
            delay(1000)
            // The decrement follows the delay, so a start of 3 shows 3, 2 and 1 over three
            // seconds; a start of 0 skips straight to cleanup.
            remaining.element--
        }

        viewModel.surveyJob?.cancel()
        viewModel.surgeViewModel.countdown.value =
            null

        viewModel.loadSurveys()
    }
}
