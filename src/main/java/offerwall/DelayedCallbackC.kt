/*
 * Suspends the caller for 500 ms, then runs the callback once.
 */
package offerwall

import kotlinx.coroutines.delay

class DelayedCallbackC(private val callback: () -> Unit) {
    suspend operator fun invoke() {
        delay(500L)
        callback()
    }
}
