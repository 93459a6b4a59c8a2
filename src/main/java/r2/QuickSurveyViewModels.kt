package r2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.priralio.android.quickSurvey.controller.QuickSurveyController
import com.priralio.android.quickSurvey.models.QSBaseQuestionInterface
import com.priralio.android.quickSurvey.models.QuickSurvey
import home.HomeViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import l1.ApiError
import l1.ApiRequest
import l1.ApiResult
import navigation.Navigator

/** A quick survey on its way to the server: [submit] sends its answers, the result ends the screen. */
class QuickSurveyViewModel(quickSurvey: QuickSurvey, private val homeViewModel: HomeViewModel) : ViewModel() {
    private val _state = MutableStateFlow(quickSurvey)
    val state = _state.asStateFlow()
    private val results = MutableSharedFlow<ApiError?>(replay = 1)

    fun submit() {
        viewModelScope.launch {
            when (val result = ApiResult.request(HandleQuickSurveyRequest(state.value))) {
                is ApiResult.Success -> {
                    homeViewModel.sneakyReload()
                    results.emit(null)
                }
                is ApiResult.Failure -> results.emit(result.error)
            }
        }
    }

    /** A completed survey closes its screen; a failed one says why. */
    suspend fun observeSurveyState(controller: QuickSurveyController) {
        results.collect { error ->
            if (error == null) controller.findNavController().navigateUp()
            else Navigator(controller.requireContext(), controller).showError(error.humanReadableMessage)
        }
    }
}

class QuickSurveyViewModelFactory(private val quickSurvey: QuickSurvey, private val homeViewModel: HomeViewModel) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = QuickSurveyViewModel(quickSurvey, homeViewModel) as T
}

/** Goes through the questions page by page; the last answer submits the survey. */
class QuestionsViewModel(val questions: List<QSBaseQuestionInterface>, private val surveyViewModel: QuickSurveyViewModel) : ViewModel() {
    private val scrollRequests = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    fun answered(index: Int) {
        if (index == questions.lastIndex) surveyViewModel.submit() else scrollRequests.tryEmit(index + 1)
    }

    suspend fun observeScrollRequests(controller: QuickSurveyController) {
        scrollRequests.collect { QuickSurveyController.scrollToPage(controller, it) }
    }
}

class QuestionsViewModelFactory(
    private val quickSurvey: QuickSurvey,
    private val questions: List<QSBaseQuestionInterface>,
    private val surveyViewModel: QuickSurveyViewModel,
    private val homeViewModel: HomeViewModel,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = QuestionsViewModel(questions, surveyViewModel) as T
}

/** Sends a quick survey's answers; the server pays the survey's earnings. */
class HandleQuickSurveyRequest(private val quickSurvey: QuickSurvey) : ApiRequest<Unit>("android-functions-handleQuickSurvey") {
    override val data get() = mapOf("quickSurveyId" to quickSurvey.firestoreId, "questions" to quickSurvey.questionsToJSON())
    override fun parse(result: Any?) = Unit
}
