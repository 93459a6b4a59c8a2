/*
 * Drives the daily poll screen. It holds the current poll in a StateFlow and turns the submit and
 * claim network calls into NetworkEvent emissions. completeDailyPoll and claimEarnings each launch
 * in viewModelScope, call ApiResult.request, emit an event and, on success, ask HomeViewModel to
 * reload. observeDailyPoll collects those events for a DailyPollController and applies them to the
 * state or the screen. The event flow has no replay, so collecting must already be running when a
 * request finishes.
 */
package com.priralio.android.dailyPoll.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import home.HomeViewModel
import logging.DebugLog
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import com.priralio.android.dailyPoll.controller.DailyPollController
import l1.ApiError
import l1.ApiResult
import l1.Wallet
import navigation.Navigator
import t1.ClaimDailyPollRequest
import t1.DailyPollResult
import t1.SubmitDailyPollRequest

class DailyPollControllerViewModel(
    dailyPoll: DailyPoll,

    private val homeViewModel: HomeViewModel
) : ViewModel() {
    /**
     * Starts as the poll passed in; replaced by the poll the server returns after an answer is
     * submitted.
     */
    private val _dailyPoll = MutableStateFlow(dailyPoll)
    val dailyPoll = _dailyPoll.asStateFlow()


    /**
     * With no replay or buffer, an event emitted while nobody is collecting is dropped, and emit
     * waits for active collectors.
     */
    private val _event = MutableSharedFlow<NetworkEvent>()
    val event = _event.asSharedFlow()

    sealed class NetworkEvent {
        data class CompleteDailyPollReturned(val value: DailyPollResult) : NetworkEvent()
        data class Error(val value: ApiError) : NetworkEvent()
        data class EarningsClaimed(val balanceCents: Int) : NetworkEvent()
    }

    init {
        DebugLog.log("V2DailyPollControllerViewModel init")
    }

    fun completeDailyPoll(responseOption: DailyPollResponse) {
        viewModelScope.launch {

            // Sends the chosen option's text with the current poll's firestoreId; the third
            // argument is passed as null.
            val response = ApiResult.request(
                SubmitDailyPollRequest(
                    responseText = responseOption.text,
                    dailyPollFirestoreID = dailyPoll.value.firestoreId,
                    null
                )
            )

            if (response is ApiResult.Success) {
                _event.emit(NetworkEvent.CompleteDailyPollReturned(response.value))
                homeViewModel.sneakyReload()

            } else if (response is ApiResult.Failure) {
                _event.emit(
                    NetworkEvent.Error(
                        ApiError(
                            humanReadableMessage = "Please reload the daily poll.",
                        )
                    )
                )
            }
        }
    }

    /** Pays the answered poll's earnings onto the balance. */
    fun claimEarnings(dailyPoll: DailyPoll) {
        viewModelScope.launch {
            // Here the server's own error is passed on, unlike in completeDailyPoll.
            when (val response = ApiResult.request(ClaimDailyPollRequest(dailyPoll.firestoreId))) {
                is ApiResult.Success -> {
                    _event.emit(NetworkEvent.EarningsClaimed(response.value))
                    // response.value is the new balance in cents; it is sent with the event and
                    // also stored in Wallet.
                    Wallet.balanceCents = response.value
                    homeViewModel.sneakyReload()
                }
                is ApiResult.Failure -> _event.emit(NetworkEvent.Error(response.error))
            }
        }
    }

    /** Answers update the poll; claimed earnings show on the content view; errors close the poll. */
    suspend fun observeDailyPoll(controller: DailyPollController) {
        // Collecting a SharedFlow never finishes by itself, so this suspends until the caller's
        // coroutine is cancelled.
        event.collect { event ->
            when (event) {
                is NetworkEvent.CompleteDailyPollReturned -> _dailyPoll.value = event.value.dailyPoll
                is NetworkEvent.EarningsClaimed -> controller.showEarnings(event.balanceCents)
                is NetworkEvent.Error -> {
                    // On any error the message is shown and the poll screen is popped.
                    Navigator(controller.requireContext(), controller).showError(event.value.humanReadableMessage)
                    controller.findNavController().navigateUp()
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        DebugLog.log("V2DailyPollControllerViewModel onCleared")
    }
}
