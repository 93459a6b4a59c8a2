package app.model2

import auth.SignInResult
import com.google.firebase.auth.FirebaseAuth
import tasks.await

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
   * Returns true only when sign-in yields a user; any exception yields false.
   */
  suspend fun signIn() = try {
    (FirebaseAuth.getInstance().signInWithEmailLink(email, link).await() as SignInResult).user != null
  } catch (e: Exception) {
    println("signInWithEmailLink signInWithEmailLink catch ${e.localizedMessage}")
    false
  }
}
