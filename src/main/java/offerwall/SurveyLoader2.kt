/*
 * Starts loadCheckIns with async in the given scope and suspends until that single job finishes.
 */
package offerwall

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll

class SurveyLoader2(
    private val viewModel: OfferwallViewModel,
    private val scope: CoroutineScope
) {

    suspend fun run() {
        val jobs = listOf(
            scope.async { viewModel.loadCheckIns() }
        )
        jobs.joinAll()
    }
}
