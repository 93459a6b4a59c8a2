package app.auth.ui

import app.auth.event.LogInEvent
import kotlin.jvm.internal.Lambda

/** Type 0 sends the log-in event, any other type resets the state. */
class LogInActions(
    private val viewModel: LogInViewModel,
    private val type: Int
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        when (type) {
            // trySend never suspends on a conflated channel; an unreceived earlier event is
            // replaced.
            0 -> viewModel.events.trySend(LogInEvent)
            else -> viewModel.resetState()
        }
    }
}
