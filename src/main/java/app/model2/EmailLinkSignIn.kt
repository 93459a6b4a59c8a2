/*
 * Signs in through Firebase Auth with an email and a sign-in link, and reports the outcome as a
 * boolean.
 */
package app.model2

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await

/**
 *
 * Class responds to Email Link SignIn
 *
 **/

class EmailLinkSignIn(
    val email: String,
    val link: String
) {

  /**
   * Suspends until the task finishes and returns true only when it yields a non-null user; any
   * exception is printed and gives false.
   */
  suspend fun signIn() = try {
    FirebaseAuth.getInstance().signInWithEmailLink(email, link).await().user != null
  } catch (e: Exception) {
    println("signInWithEmailLink signInWithEmailLink catch ${e.localizedMessage}")
    false
  }
}
