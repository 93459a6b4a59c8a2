/*
 * Resumes a suspended coroutine from a callback: it prints the response's b field and resumes with
 * its a field.
 */
package app.core2

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FingerprintCallback(private val continuation: Continuation<Any?>) : Function1<Any?, Unit> {
    override fun invoke(response: Any?) {
        println("fingerprint! ${(response as f7.e_2).b}")
        continuation.resume((response as f7.e_2).a)
    }
}
