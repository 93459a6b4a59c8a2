package app.core2

import com.google.android.play.core.integrity.StandardIntegrityManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Reads PlayIntegrityManager.tokenProvider at call time (the caller has checked that it is set). If
 * the request task fails, its exception is rethrown to the caller.
 */
suspend fun fetchIntegrityToken(): String = suspendCancellableCoroutine { continuation ->
    val standardIntegrityTokenRequest =
        StandardIntegrityManager.StandardIntegrityTokenRequest.builder()
            .build()

    val integrityTokenProvider = PlayIntegrityManager.tokenProvider!!

    val task = integrityTokenProvider.request(standardIntegrityTokenRequest)

    task.addOnSuccessListener { response ->
        continuation.resume(response.token())
    }.addOnFailureListener {
        continuation.resumeWithException(it)
    }
}
