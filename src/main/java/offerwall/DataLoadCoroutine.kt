/*
 * Loads tasks and surveys at the same time and returns once both finish; under coroutineScope, a
 * failure in either cancels the other and is rethrown.
 */
package offerwall

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class DataLoadCoroutine(
    private val viewModel: OfferwallViewModel,
)  {
    suspend fun run(): kotlin.Unit = coroutineScope {
        awaitAll(
            async {
                viewModel.loadTasks()
            },
            async {
                viewModel.loadSurveys()
            }
        )
    }
}
