/*
 * Runs the view model's task and check-in loads concurrently in the given scope and suspends until
 * both complete.
 */
package offerwall

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class SurveyLoader(
    private val scope: CoroutineScope,
    private val owner: OfferwallViewModel
) {
    suspend operator fun invoke() {
        listOf(
            scope.async { owner.loadTasks() },
            scope.async { owner.loadCheckIns() }
        ).awaitAll()
    }
}
