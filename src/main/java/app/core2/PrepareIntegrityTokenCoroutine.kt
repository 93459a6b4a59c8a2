/*
 * Turns the Play Integrity prepareIntegrityToken task on PlayIntegrityManager.integrityManager
 * into a suspend call. On success it sets tokenProviderReady and then resumes with the provider.
 * On failure the task's exception is rethrown to the caller and the flag is left untouched.
 */
package app.core2

import com.google.android.play.core.integrity.StandardIntegrityManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun prepareIntegrityToken(prepareIntegrityTokenRequest: StandardIntegrityManager.PrepareIntegrityTokenRequest): StandardIntegrityManager.StandardIntegrityTokenProvider =
    suspendCancellableCoroutine { continuation ->
        val task =
            PlayIntegrityManager.integrityManager.prepareIntegrityToken(
                prepareIntegrityTokenRequest
            )

        task.addOnSuccessListener { tokenProvider ->
            PlayIntegrityManager.tokenProviderReady = true
            continuation.resume(tokenProvider)
        }.addOnFailureListener { exception ->
            continuation.resumeWithException(exception)
        }
    }
