package app.core2

import com.google.android.play.core.integrity.StandardIntegrityManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Holds Play Integrity state; integrityManager and cloudProjectNumber must be set before any token
 * request, since prepareTokenProvider reads both.
 */
object PlayIntegrityManager {

    var cloudProjectNumber: Long = 0L
    lateinit var integrityManager: StandardIntegrityManager
    var tokenProvider: StandardIntegrityManager.StandardIntegrityTokenProvider? = null
    var tokenProviderReady: Boolean = false

    suspend fun getIntegrityToken(): String? {
        // Ensure the token provider is initialized with exponential backoff
        if (!tokenProviderReady) {
            prepareProvider()
        }

        var attempt = 0
        var backoffTime = 1000L // 1 second initial backoff time
        val maxRetries = 5
        val factor = 2.0
        var success = false
        // Retry with exponential backoff
        while (attempt < maxRetries && !success) {
            try {
                println("Calling getIntegrityTokenHelper")

                // Returns on the first attempt that does not throw. A null tokenProvider yields
                // null here rather than an exception, so no retry happens.
                val token = withContext(Dispatchers.IO) {
                    return@withContext tokenProvider?.let { fetchIntegrityToken() }
                }
                println("SocialLoopPlayIntegrityManager getIntegrityToken - Success")
                success = true
                return token
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().setCustomKey("Exception", e.localizedMessage)
                // The key embeds the attempt number, so each attempt is stored under its own key,
                // such as "Attempt 0".
                FirebaseCrashlytics.getInstance().setCustomKey("Attempt $attempt", attempt)
                FirebaseCrashlytics.getInstance().recordException(
                    Exception(
                        "SocialLoopPlayIntegrityManager getIntegrityToken - Expo Backoff Attempt $attempt"
                    )
                )
                println("SocialLoopPlayIntegrityManager getIntegrityToken - Expo Backoff Attempt $attempt")
                delay(backoffTime) // Wait before next retry
                // factor.toLong() is 2, so the waits are 1000, 2000, 4000, 8000 and 16000 ms,
                // about 31 s over five failed attempts.
                backoffTime *= factor.toLong() // Exponential backoff
                attempt++
            }
        }

        if (!success) {
            FirebaseCrashlytics.getInstance().setCustomKey("Attempt $attempt", attempt)
            FirebaseCrashlytics.getInstance().recordException(Exception("SocialLoopPlayIntegrityManager getIntegrityToken Failed"))
            println("SocialLoopPlayIntegrityManager getIntegrityToken Failed")
        }
        // Reached only after every attempt threw, so callers get "" for exhausted retries and null
        // for a missing provider.
        return ""
    }

    suspend fun prepareTokenProvider() {
        val prepareIntegrityTokenRequest = StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
            .setCloudProjectNumber(cloudProjectNumber)
            .build()
        // The result is assigned only after the task succeeds (which also marks the provider ready);
        // a thrown error leaves the previous tokenProvider in place.
        tokenProvider = withContext(Dispatchers.IO) {
            prepareIntegrityToken(prepareIntegrityTokenRequest)
        }
    }

    suspend fun prepareTokenProviderWithBackoff() {
        var attempt = 0
        var backoffTime = 1000L // 1 second initial backoff time
        val maxRetries = 5
        val factor = 2.0
        var success = false

        // Uses the same 1, 2, 4, 8, 16 s schedule; after five failures tokenProvider keeps its
        // earlier value, possibly null.
        while (attempt < maxRetries && !success) {
            try {
                prepareTokenProvider()
                println("SocialLoopPlayIntegrityManager prepareTokenProvider - Success")
                success = true
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().setCustomKey("Exception", e.localizedMessage)
                FirebaseCrashlytics.getInstance().setCustomKey("Attempt $attempt", attempt)
                FirebaseCrashlytics.getInstance().recordException(Exception("SocialLoopPlayIntegrityManager prepareTokenProvider - Expo Backoff Attempt $attempt"))
                println("SocialLoopPlayIntegrityManager prepareTokenProvider - Expo Backoff Attempt $attempt")
                delay(backoffTime) // Wait before next retry
                backoffTime *= factor.toLong() // Exponential backoff
                attempt++
            }
        }

        if (!success) {
            FirebaseCrashlytics.getInstance().setCustomKey("Attempt $attempt", attempt)
            FirebaseCrashlytics.getInstance().recordException(Exception("SocialLoopPlayIntegrityManager prepareTokenProvider Failed"))
            println("SocialLoopPlayIntegrityManager prepareTokenProvider Failed")
        }
    }

}
