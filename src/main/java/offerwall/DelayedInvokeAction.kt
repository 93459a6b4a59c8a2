/*
 * Suspends for 500 ms, then invokes the wrapped action once.
 */
package offerwall

import kotlinx.coroutines.delay

class DelayedInvokeAction(private val action: () -> Unit) {
    suspend fun run() {
        delay(500L)
        action.invoke()
    }
}
