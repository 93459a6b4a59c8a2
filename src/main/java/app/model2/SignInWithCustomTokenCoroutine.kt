/*
 * Signs into Firebase with a custom token and returns the user's uid. If no user comes back or the
 * task throws, it starts an anonymous session instead and returns null.
 */
package app.model2

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

suspend fun signInWithCustomToken(customToken: String): String? {
    return withContext(Dispatchers.IO) {
        try {
            val auth = FirebaseAuth.getInstance()
            val result = auth.signInWithCustomToken(customToken).await()
            val user = result.user
            if (user == null) {
                // No user came back: fall back to an anonymous session
                signInAnonymously()
                return@withContext null
            }
            return@withContext user.uid
        } catch (e: Exception) {
            // The error goes only to standard output. The anonymous fallback's Boolean result is
            // ignored, so null is returned whether or not that fallback succeeds.
            val message = "authenticateUser signInWithCustomToken error: $e"
            println(message)
            signInAnonymously()
            return@withContext null
        }
    }
}
