/*
 * Holds the referral screen's state as flows: stats, apply and generate-code results, two loading
 * flags, and a channel of navigation routes. Helper classes write these flows directly. loadStats
 * runs LoadReferralStats in viewModelScope, so the work is cancelled when the view model is
 * cleared.
 */
package referral

import app.api.ApplyCodeResponse
import app.api.GenerateCodeResponse
import app.api.GetReferralResponse
import androidx.lifecycle.viewModelScope
import app.core2.StateViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ReferralsViewModel : StateViewModel() {
    val stats: MutableStateFlow<GetReferralResponse?> = MutableStateFlow(null)
    val applyResult: MutableStateFlow<ApplyCodeResponse?> = MutableStateFlow(null)
    val referralInfo: MutableStateFlow<GenerateCodeResponse?> = MutableStateFlow(null)
    val inviteLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * CONFLATED keeps only the newest route, so send never suspends and an unconsumed route is
     * replaced by a later one.
     */
    val eventChannel: Channel<ReferralRoute> = Channel(Channel.CONFLATED)
    /**
     * receiveAsFlow delivers each route to only one collector, so two collectors would split the
     * events between them.
     */
    val events: Flow<ReferralRoute> = eventChannel.receiveAsFlow()
    val codeDialogLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * A read-only view of codeDialogLoading for observers.
     */
    val codeDialogState: StateFlow<Boolean> = codeDialogLoading.asStateFlow()

    init {
        println("ReferralsScreenViewModel init")
    }

    fun loadStats() {
        viewModelScope.launch {
            LoadReferralStats(this@ReferralsViewModel).run()
        }
    }
}

/** The SMS gate: sends the user to phone verification ([route]), where the screen's collector navigates. */
suspend fun sendVerificationCode(viewModel: ReferralsViewModel, route: ReferralRoute) {
    // With the conflated channel this returns at once, even when no collector is active.
    viewModel.eventChannel.send(route)
}
