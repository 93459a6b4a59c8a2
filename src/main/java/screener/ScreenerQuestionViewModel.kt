package screener

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.priralio.android.quickSurvey.models.QSBaseQuestionInterface
import com.priralio.android.shared.models.SweepstakeSurvey
import controllers.ScreenerController
import home.HomeViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** Goes through a sweepstake survey's screener questions; after the last one the screener is sent. */
class ScreenerQuestionViewModel(val questions: List<QSBaseQuestionInterface>, private val screenerController: ScreenerController) : ViewModel() {
    val currentPageIndex = MutableStateFlow(0)

    fun answered(index: Int) {
        if (index == questions.lastIndex) screenerController.handleQuickSurvey() else currentPageIndex.value = index + 1
    }
}

class ScreenerQuestionViewModelFactory(
    private val sweepstakeSurvey: SweepstakeSurvey,
    private val questions: List<QSBaseQuestionInterface>,
    private val screenerController: ScreenerController,
    private val homeViewModel: HomeViewModel,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = ScreenerQuestionViewModel(questions, screenerController) as T
}
