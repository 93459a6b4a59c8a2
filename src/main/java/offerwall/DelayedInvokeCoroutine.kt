/*
 * Waits 500 ms, then runs the action; cancelling the coroutine during the wait skips the action.
 */
package offerwall

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedInvokeCoroutine(
    private val action: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        action()
    }
}
