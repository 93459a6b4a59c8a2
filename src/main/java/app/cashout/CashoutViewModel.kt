package app.cashout

import app.api.GetCashoutOptionsResponse
import app.core2.StateViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Screen state of the cashout flow:
 *
 *  - [earningsState] — the loaded cashout options, null until loaded.
 *  - [eventChannel] / [eventFlow] — one-shot events, conflated.
 *  - [popularState] / [popularFlow] — the same state flow under two names.
 */
class CashoutViewModel : StateViewModel() {
    val earningsState: MutableStateFlow<GetCashoutOptionsResponse?> = MutableStateFlow(null)
    /**
     * CONFLATED keeps only the newest unreceived event, so a send while nobody collects replaces
     * the previous one.
     */
    val eventChannel = Channel<Any?>(Channel.CONFLATED)
    /**
     * Each event reaches only one collector.
     */
    val eventFlow: Flow<Any?> = eventChannel.receiveAsFlow()
    val popularState: MutableStateFlow<Any?> = MutableStateFlow(null)
    /**
     * This is the same object, so a write through either name is seen through both.
     */
    val popularFlow: MutableStateFlow<Any?> = popularState
}
