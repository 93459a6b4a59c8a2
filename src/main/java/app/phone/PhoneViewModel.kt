/*
 * Keeps the phone verification flow's state: the entered number, busy flags for sending and
 * verifying, the last verify response, the current screen, and a channel of splash events.
 * TextCallback raises the busy flags, sendCode and verifyCode clear them and write the screen,
 * result and the inherited alert state, and observeState consumes the events.
 */
package app.phone

import app.api.VerifyTokenResponse
import app.core2.StateViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class PhoneViewModel: StateViewModel() {
    val extraState = MutableStateFlow<Any?>(null)
    val sending = MutableStateFlow(false)
    val verifyResult = MutableStateFlow<VerifyTokenResponse?>(null)
    val verifying = MutableStateFlow(false)
    val screenState = MutableStateFlow(PhoneScreen.Intro)
    /**
     * CONFLATED keeps only the newest undelivered event, so a second send before collection
     * replaces the first; receiveAsFlow hands each event to a single collector.
     */
    val events = Channel<SplashEvent>(Channel.CONFLATED)
    val eventFlow = events.receiveAsFlow()
    val phoneNumber = MutableStateFlow("")

    init {
        println("SMSViewModel init")
    }

    /** Leaves verification unfinished: the open alert, the number and the step start over. */
    fun skipVerification() {
        resetState()
        phoneNumber.value = ""
        screenState.value = PhoneScreen.Intro
    }
}
