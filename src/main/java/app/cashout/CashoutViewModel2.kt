/*
 * Holds the cashout screen's observable state as flows for one cashout option, and starts a
 * session prefetch as soon as it is created.
 */
package app.cashout

import androidx.lifecycle.viewModelScope
import app.core2.StateViewModel
import app.model2.CashoutOption
import app.model2.User
import app.api.CreateCashoutResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CashoutViewModel2(val cashoutOption: CashoutOption) : StateViewModel() {
    val sessionState = MutableStateFlow<CreateCashoutResponse?>(null)
    /**
     * Holds three states: false at start, true, or null.
     */
    val smsVerified = MutableStateFlow<Boolean?>(false)
    /** The address the cashout goes to: the user's cashout e-mail until edited. */
    val email = MutableStateFlow(User.DEFAULT.cashoutEmail)
    val smsVerifiedState = smsVerified.asStateFlow()
    val paymentMethodState = MutableStateFlow(User.DEFAULT)
    val pendingRequest = MutableStateFlow<CashoutRewardScreenState?>(null)
    /**
     * This is a cast of the same flow, not a copy, so writes to pendingRequest show up here.
     */
    val pendingRequestView = pendingRequest as StateFlow<CashoutRewardScreenState?>

    init {
        // Runs in viewModelScope, so the prefetch is cancelled if the view model is cleared before
        // it ends.
        viewModelScope.launch { prefetchCoroutine() }
    }

}
