/*
 * Runs loadSurveys, loadTasks and loadCheckIns concurrently as async children of the given scope
 * and suspends until all finish; awaitAll fails on the first failure.
 */
package offerwall

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class ParallelLoadCoroutine(
  private val viewModel: OfferwallViewModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    listOf(
      scope.async {
        viewModel.loadSurveys()
      },
      scope.async {
        viewModel.loadTasks()
      },
      scope.async {
        viewModel.loadCheckIns()
      },
    ).awaitAll()
  }
}
