/*
 * Runs an anonymous Firebase sign-in on the IO dispatcher and waits for it, returning true on
 * success and false for any exception.
 */
package app.model2

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

suspend fun signInAnonymously(): Boolean {
    return withContext(Dispatchers.IO) {
        try {
            FirebaseAuth.getInstance().signInAnonymously().await()
            return@withContext true
        } catch (e: Exception) { }
        return@withContext false
    }
}
