package com.priralio.android.dailyPoll.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import b2.HomeViewModel
import logging.DebugLog
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import l1.ApiResult
import t1.DailyPollResult
import t1.SubmitDailyPollRequest
import t2.ErrorInfo

class DailyPollControllerViewModel(
    dailyPoll: DailyPoll,

    private val homeViewModel: HomeViewModel
) : ViewModel() {
    private val _dailyPoll = MutableStateFlow(dailyPoll)
    val dailyPoll = _dailyPoll.asStateFlow()


    /**
     * With no replay, an event emitted while nothing is collecting is lost.
     */
    private val _event = MutableSharedFlow<NetworkEvent>()
    val event = _event.asSharedFlow()

    sealed class NetworkEvent {
        data class CompleteDailyPollReturned(val value: DailyPollResult) : NetworkEvent()
        data class Error(val value: ErrorInfo) : NetworkEvent()
    }

    init {
        DebugLog.log("V2DailyPollControllerViewModel init")
    }

    /**
     * Runs in viewModelScope, so the request is cancelled if the view model is cleared. Result
     * types other than Success and Failure emit no event.
     */
    fun completeDailyPoll(responseOption: DailyPollResponse) {
        viewModelScope.launch {

            val response = ApiResult.submit(
                SubmitDailyPollRequest(
                    responseText = responseOption.text,
                    dailyPollFirestoreID = dailyPoll.value.firestoreId,
                    null
                )
            )

            if (response is ApiResult.Success) {
                // The event is emitted before the home reload starts.
                _event.emit(NetworkEvent.CompleteDailyPollReturned(response.value))
                homeViewModel.sneakyReload()

            } else if (response is ApiResult.Failure) {
                _event.emit(
                    NetworkEvent.Error(
                        ErrorInfo(
                            humanReadableMessage = "Please reload the daily poll.",
                        )
                    )
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        DebugLog.log("V2DailyPollControllerViewModel onCleared")
    }
}
