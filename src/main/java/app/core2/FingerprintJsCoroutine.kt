/*
 * Suspends until the callback passed to l resumes it; if reading fingerPrintJS or calling l
 * throws, it resumes with an empty string instead.
 */
package app.core2

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun fetchFingerprint(): Any? {
    return suspendCancellableCoroutine { continuation ->
        try {
            val fp = IntegrityTokenDelay.fingerPrintJS;
            fp.l(FingerprintCallback(continuation));
        } catch (e: Throwable) {
            continuation.resume("")
        }
    }
}
