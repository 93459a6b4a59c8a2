/*
 * Runs one sweepstake survey session: on creation it asks the server to start the survey and
 * subscribes to that survey's Firestore document, publishing both results on networkEvent. Each
 * snapshot also replaces the value in sweepstakeSurvey, so later reads of surveyState see the
 * latest server state. UI callbacks are turned into SurveyEvent values on surveyEvent; two of them
 * also move currentPageIndex. The document listener is removed when the user exits or when the
 * ViewModel is cleared, and exiting also reports the exit reason to a cloud function.
 */
package com.priralio.android.sweepstakeSurvey.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import home.HomeViewModel

import com.priralio.android.shared.models.SurveyState
import com.priralio.android.shared.models.SweepstakeSurvey
import com.priralio.android.shared.models.SweepstakeSurveyExitReason

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

import logging.DebugLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import l1.ApiError
import l1.ApiResult
import l1.Wallet

import org.json.JSONObject

import sweepstake.StartSweepstakeSurveyRequest
import sweepstake.StartSweepstakeSurveyResponse

import functions.FunctionRequest

/**
 * The survey passed in only seeds the state flow and supplies the firestoreId used for the
 * listener and the start request.
 */
class SweepstakeSurveyControllerViewModel(sweepstakeSurvey: SweepstakeSurvey, private val homeViewModel: HomeViewModel ) :
    ViewModel() {
    // Network Event
    sealed class NetworkEvent {
        data class StartSweepstakeSurveyReturned(val value: StartSweepstakeSurveyResponse) :
            NetworkEvent()

        data class SnapshotUpdated(val value: SweepstakeSurvey) :
            NetworkEvent()

        data class Error(val value: ApiError) :
            NetworkEvent()
    }

    /**
     * Read once at construction, so terminal events carry the balance from when this ViewModel was
     * created, not a refreshed one.
     */
    val cachedCurrentEarningsCents = Wallet.balanceCents

    private val _sweepstakeSurvey = MutableStateFlow(sweepstakeSurvey)
    val sweepstakeSurvey = _sweepstakeSurvey.asStateFlow()

    /**
     * With no replay or buffer, anything emitted before a collector subscribes is dropped,
     * including a start result that arrives before the UI starts collecting.
     */
    private val _networkEvent = MutableSharedFlow<NetworkEvent>()
    val networkEvent = _networkEvent.asSharedFlow()
    sealed class SurveyEvent {
        // The default empty value is a placeholder; only BrowserDidSelectHelpItem is given a real
        // value, the selected action.
        data class StartDidTapDismiss(val value: String = "") : SurveyEvent()
        data class StartDidTapStart(val value: String = "") : SurveyEvent()

        data class BrowserDidTapExit(val value: String = "") : SurveyEvent()
        data class BrowserDidTapHelp(val value: String = "") : SurveyEvent()
        data class BrowserDidSelectHelpItem(val value: String = "") : SurveyEvent()
        data class BrowserIsStable(val value: String = "") : SurveyEvent()
        data class BrowserReachedMaxDuration(val value: String = "") : SurveyEvent()

        // Carries the survey state and the balance cached at construction, so the terminal view
        // does not have to read them itself.
        data class TerminalViewShouldPresent(
            val value: SurveyState,
            val cachedCurrentEarningsCents: Int
        ) : SurveyEvent()

        data class TerminalViewDidTapClose(val value: String = "") : SurveyEvent()
        data class TerminalViewDidTapLearnMore(val value: String = "") : SurveyEvent()
    }

    private val _surveyEvent = MutableSharedFlow<SurveyEvent>()
    val surveyEvent = _surveyEvent.asSharedFlow()

    /**
     * Property initializers below this block run after it, but these calls only use
     * _sweepstakeSurvey, which is already set, and the lateinit snapshotListener.
     */
    init {
        DebugLog.log("V2SweepstakeSurveyControllerViewModel init")
        startSweepstakeSurvey()
        attachSnapshotListener()
    }

    /**
     * Lateinit, so every removal first checks isInitialized.
     */
    private lateinit var snapshotListener: ListenerRegistration

    private fun attachSnapshotListener() {
        snapshotListener =
            FirebaseFirestore
                .getInstance()
                .collection("sweepstakeSurvey")
                .document(
                    _sweepstakeSurvey.value.firestoreId,
                ).addSnapshotListener { snapshot, e ->
                    if (e != null) {
                        DebugLog.error("Listener failed $e")
                        return@addSnapshotListener
                    }
                    // A missing or deleted document leaves the current state unchanged.
                    if (snapshot == null || !snapshot.exists()) return@addSnapshotListener
                    // The exists() check above is what makes data non-null here.
                    val ss: SweepstakeSurvey = SweepstakeSurvey.create(JSONObject(snapshot.data!!))
                    // The state flow is set right away in the callback; the event needs a
                    // coroutine because emit suspends.
                    _sweepstakeSurvey.value = ss
                    viewModelScope.launch {
                        _networkEvent.emit(
                            NetworkEvent.SnapshotUpdated(
                                ss,
                            )
                        )
                        DebugLog.log("Sweepstake survey updated ${ss.firestoreId}!")
                    }
                }
    }

    /**
     * Starts at 0; startDidTapStart sets it to 1 and terminalViewShouldPresent sets it to 2.
     */
    val currentPageIndex = MutableStateFlow(0)

    /** True while the user is asked why he leaves the survey. */
    val sweepstakeSurveyExiting = MutableStateFlow(false)
    fun browserDidSelectHelpItem(action: String) {
        viewModelScope.launch {
            _surveyEvent.emit(SurveyEvent.BrowserDidSelectHelpItem(action))
        }
    }

    fun browserDidTapExit() {
        viewModelScope.launch {
            _surveyEvent.emit(SurveyEvent.BrowserDidTapExit())
        }
    }

    fun browserDidTapHelp() {
        viewModelScope.launch {
            _surveyEvent.emit(SurveyEvent.BrowserDidTapHelp())
        }
    }

    fun browserReachedMaxDuration() {
        viewModelScope.launch {
            _surveyEvent.emit(SurveyEvent.BrowserReachedMaxDuration())
        }
    }

    fun browserReachedStabilizationDuration() {
        viewModelScope.launch {
            _surveyEvent.emit(SurveyEvent.BrowserIsStable())
        }
    }


    fun startDidTapDismiss() {
        viewModelScope.launch {
            _surveyEvent.emit(SurveyEvent.StartDidTapDismiss())
        }
    }

    fun startDidTapStart() {
        // The page changes synchronously, before collectors see the start event.
        currentPageIndex.value = 1
        viewModelScope.launch {
            _surveyEvent.emit(SurveyEvent.StartDidTapStart())
        }
    }

    fun terminalViewDidTapClose() {
        viewModelScope.launch {
            _surveyEvent.emit(SurveyEvent.TerminalViewDidTapClose())
            // Checked after emit returns, using whatever state the latest snapshot left; only
            // FinishedFullReward triggers finishFullReward.
            if (_sweepstakeSurvey.value.surveyState == SurveyState.FinishedFullReward) {
                homeViewModel.finishFullReward()
            }
        }
    }

    fun terminalViewDidTapLearnMore() {
        viewModelScope.launch {
            _surveyEvent.emit(SurveyEvent.TerminalViewDidTapLearnMore())
        }
    }

    /**
     * For example, when surveyState is FinishedFullReward and the cached balance is 350,
     * collectors receive TerminalViewShouldPresent with those two values.
     */
    fun terminalViewShouldPresent() {
        currentPageIndex.value = 2
        viewModelScope.launch {
            // The home reload is started before the event, but the event still carries the balance
            // cached at construction.
            homeViewModel.sneakyReload()
            _surveyEvent.emit(SurveyEvent.TerminalViewShouldPresent(sweepstakeSurvey.value.surveyState, cachedCurrentEarningsCents))
        }
    }

    private fun startSweepstakeSurvey() {
        DebugLog.log("V2SweepstakeSurveyControllerViewModel startSweepstakeSurvey")
        viewModelScope.launch {
            // The request always sends a null lastCompletedSurveyId.
            val d = StartSweepstakeSurveyRequest(
                sweepstakeSurvey = _sweepstakeSurvey.value,
                lastCompletedSurveyId = null
            )
            val r = ApiResult.request(d)

            // Only Success and Failure produce events; any other result is ignored.
            when (r) {
                is ApiResult.Success -> {
                    _networkEvent.emit(
                        NetworkEvent.StartSweepstakeSurveyReturned(
                            r.value,
                        )
                    )
                }

                is ApiResult.Failure -> {
                    // Logs the whole survey as JSON to help match the failure to its data.
                    DebugLog.error("Start Sweepstake Survey Failed ${_sweepstakeSurvey.value.toJSON()}")
                    _networkEvent.emit(NetworkEvent.Error(r.error))
                }

                else -> {
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Guards against a listener that was never assigned; removal here stops snapshot callbacks
        // once the ViewModel is gone.
        if (this::snapshotListener.isInitialized) {
            DebugLog.log("Removing listener")
            snapshotListener.remove()
        }
        DebugLog.log("V2SweepstakeSurveyControllerViewModel onCleared")
    }

    fun userExitSweepstakeSurvey(exitReason: SweepstakeSurveyExitReason) {
        DebugLog.log("V2SweepstakeSurveyControllerViewModel userExitSweepstakeSurvey")
        // Removing the listener first means later snapshots no longer update the state or emit
        // events while the exit is reported.
        if (this::snapshotListener.isInitialized) {
            DebugLog.log("Removing listener")
            snapshotListener.remove()
        }
        viewModelScope.launch {
            homeViewModel.sneakyReload()
            val firestoreId = _sweepstakeSurvey.value.firestoreId

            // The survey is identified by firestoreId, and the reason is sent as its toString()
            // text.
            val data =
                mapOf(
                    "sweepstakeSurveyId" to firestoreId,
                    "userExitReason" to exitReason.toString()
                )
            // send() is called on the IO dispatcher rather than the main thread.
            withContext(Dispatchers.IO) {
                val r = FunctionRequest(
                    auth = true,
                    data = data,
                    name = "android-functions-userExitSweepstakeSurvey",
                    timeoutSeconds = null
                )
                r.send()
            }
        }
    }
}
