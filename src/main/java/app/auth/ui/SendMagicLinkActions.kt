package app.auth.ui

import kotlin.jvm.internal.Lambda

/** Type 0 sends the screen event, any other type resets the state. */
class SendMagicLinkActions(
    private val viewModel: SendMagicLinkViewModel,
    private val type: Int
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        when (type) {
            // Non-suspending send; a pending event is overwritten rather than queued.
            0 -> viewModel.events.trySend(DefaultScreenTheme)
            else -> viewModel.resetState()
        }
    }
}
