/*
 * Drives the sweepstake survey screener step: it holds the survey as read-only state, and when a
 * quick survey is chosen it hides the screener, requests that survey's screeners in viewModelScope
 * and reports the outcome once through the event flow. The view collects event to react to either
 * the returned SurveyScreeners or an error. sneakyReload passes straight through to the shared
 * HomeViewModel.
 */
package com.priralio.android.sweepstakeSurvey.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.priralio.android.shared.models.SweepstakeSurvey
import controllers.ScreenerController
import l1.ApiError
import l1.ApiResult
import home.HomeViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.DebugLog
import screeners.ScreenersRequest
import screeners.SurveyScreeners

class SweepstakeSurveyScreenerControllerViewModel(
    sweepstakeSurvey: SweepstakeSurvey,
    private val homeViewModel: HomeViewModel
) : ViewModel(), ScreenerController {

    // INSIDE VIEW MODEL STATE
    private val _sweepstakeSurvey = MutableStateFlow(sweepstakeSurvey)

    // EXPOSED STATE
    val sweepstakeSurvey: StateFlow<SweepstakeSurvey> = _sweepstakeSurvey.asStateFlow()

    /** The questions are hidden while the answers are on their way. */
    val screenerVisible = MutableStateFlow(true)

    init {
        DebugLog.log("V2SweepstakeSurveyScreenerViewModel data")
    }

    /**
     * The screener is hidden before the request starts, so the questions disappear while it runs;
     * because the request runs in viewModelScope, it is cancelled if the view model is cleared
     * first.
     */
    override fun handleQuickSurvey() {
        screenerVisible.value = false
        viewModelScope.launch {
            // The request uses the survey's value at the moment the coroutine runs, with null as
            // its second argument.
            when (val result =
                ApiResult.request(ScreenersRequest(sweepstakeSurvey.value, null))) {
                is ApiResult.Success -> {
                    _event.emit(NetworkEvent.CompleteSweepstakeSurveyScreenersReturned(result.value))
                }

                is ApiResult.Failure -> {
                    // The failure's contents are not forwarded; a fresh ApiError is emitted
                    // instead.
                    _event.emit(NetworkEvent.Error(ApiError()))
                }
            }
        }
    }


    // EVENT
    private val _event = MutableSharedFlow<NetworkEvent>()
    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until each active collector has taken it.
     */
    val event: SharedFlow<NetworkEvent> = _event.asSharedFlow()

    /**
     * One-shot outcomes of handleQuickSurvey: either an error or the screeners that came back.
     */
    sealed class NetworkEvent {
        data class Error(val value: ApiError) : NetworkEvent()
        data class CompleteSweepstakeSurveyScreenersReturned(val value: SurveyScreeners) :
            NetworkEvent()
    }

    override fun onCleared() {
        super.onCleared()
        DebugLog.log("V2SweepstakeSurveyScreenerViewModel onCleared")
    }

    /**
     * Delegates entirely to the home view model; nothing in this view model changes.
     */
    fun sneakyReload() {
        DebugLog.log("Sneaky reload!")
        homeViewModel.sneakyReload()
    }
}
