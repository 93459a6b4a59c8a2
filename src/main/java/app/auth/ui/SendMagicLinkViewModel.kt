/*
 * Holds the magic-link screen's email, last response and loading flag, plus a conflated event
 * channel that collectors read as a flow.
 */
package app.auth.ui

import app.api.SendMagicLinkResponse
import app.core2.StateViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class SendMagicLinkViewModel : StateViewModel() {
    init {
        println("SendMagicLinkViewModel init")
    }

    val email = MutableStateFlow("")

    /**
     * Stays null until a request returns a reply.
     */
    val response = MutableStateFlow<SendMagicLinkResponse?>(null)
    val loading = MutableStateFlow(false)

    val events : Channel<DefaultScreenTheme>  =  Channel(Channel.CONFLATED)
    val eventFlow: Flow<DefaultScreenTheme> = events.receiveAsFlow()


}
