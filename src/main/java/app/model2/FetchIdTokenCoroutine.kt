/*
 * Gets the current Firebase user's ID token on the IO dispatcher.
 */
package app.model2

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

suspend fun fetchIdToken(forceRefresh: Boolean): String? {
    return withContext(Dispatchers.IO) {
        val user = FirebaseAuth.getInstance().currentUser
        // Anonymous users are treated like no user at all and get null without a token request.
        if (user == null || user.isAnonymous) return@withContext null
        try {
            val result = user.getIdToken(forceRefresh).await()
            return@withContext result.token
        } catch (e: Exception) { }
        return@withContext null
    }
}
