package home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.priralio.android.quickSurvey.controller.QuickSurveyController
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import l1.ApiResult
import l1.Wallet

/** What the signed-in screens share in MainActivity: reloads of the user and the offerwall, and survey feedback requests. */
class HomeViewModel : ViewModel() {
    /** Counts the reloads; the offerwall fetches its surveys again on each. */
    val reloads = MutableStateFlow(0)
    private val feedbackRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Reloads the user's balance and the offerwall behind the current screen. */
    fun sneakyReload() {
        viewModelScope.launch {
            ApiResult.request(Wallet.Request)
            reloads.value++
        }
    }

    /** A sweepstake survey paid its full reward. */
    fun finishFullReward() = sneakyReload()

    /** The user wants to leave a quick survey: ask him why. */
    fun requestFeedback() {
        feedbackRequests.tryEmit(Unit)
    }

    suspend fun observeFeedbackRequests(controller: QuickSurveyController) {
        feedbackRequests.collect { QuickSurveyController.showFeedbackDialog(controller) }
    }
}
