package historytasks

import com.priralio.android.history.controller.HistoryController
import historylist.HistoryAdapter
import kotlinx.coroutines.CoroutineScope
import navigation.Navigator

/** Loads the history and keeps the list showing it. */
class LoadHistory(private val controller: HistoryController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.viewModel.load()
        controller.viewModel.cashouts.collect { (controller.binding.recyclerView.adapter as HistoryAdapter).cashouts = it }
    }
}

/** A history that cannot load is explained by [navigator]. */
class ObserveNavigation(private val controller: HistoryController, private val navigator: Navigator) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = controller.viewModel.errors.collect { navigator.showError(it) }
}
