/*
 * Keeps the log-in email and password as state flows, and sends events through a conflated channel
 * that collectors read as a flow.
 */
package app.auth.ui

import app.auth.event.LogInEvent
import app.core2.StateViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import java.util.regex.Pattern

class LogInViewModel : StateViewModel() {
    init {
        println("LogInViewModel init")
    }

    val email: MutableStateFlow<String> = MutableStateFlow("")
    val password: MutableStateFlow<String> = MutableStateFlow("")
    val events: Channel<LogInEvent> = Channel(Channel.CONFLATED)
    val eventFlow: Flow<LogInEvent> = events.receiveAsFlow()

    val isEmailValid: Boolean
        get() = Pattern.compile("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}").matcher(
            email.value
        ).matches()
}
