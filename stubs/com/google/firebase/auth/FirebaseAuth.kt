// Stand-in for Firebase Auth (a sign-in service, not rebuilt here): signs users in against the accounts
// that the app's server replacement (backend.Backend) keeps.
package com.google.firebase.auth

import backend.Backend
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    fun signInAnonymously(): Task<AuthResult> = signIn { Backend.newUser() }

    fun signInWithCustomToken(token: String): Task<AuthResult> = signIn {
        Backend.customTokens[token]?.let { Backend.users[it] } ?: throw FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN", "The custom token is not valid")
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = signIn {
        Backend.userByEmail(email)?.takeIf { it.password == password }
            ?: throw FirebaseAuthException("ERROR_WRONG_PASSWORD", "The e-mail or password is wrong")
    }

    fun isSignInWithEmailLink(link: String): Boolean = Backend.emailLinks.containsKey(link)

    fun signInWithEmailLink(email: String, link: String): Task<AuthResult> = signIn {
        if (!Backend.emailLinks[link].equals(email, ignoreCase = true)) throw FirebaseAuthException("ERROR_INVALID_ACTION_CODE", "The link is not valid")
        Backend.emailLinks.remove(link)
        Backend.userByEmail(email) ?: Backend.newUser(email)
    }

    /** Sends a password reset e-mail to an address that has an account. */
    fun sendPasswordResetEmail(email: String): Task<Void> =
        if (Backend.userByEmail(email) == null) Tasks.forException(FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no account for this e-mail"))
        else Tasks.forResult(null)

    fun signOut() {
        currentUser = null
    }

    private fun signIn(account: () -> Backend.User): Task<AuthResult> =
        try {
            val user = FirebaseUser(account().uid)
            currentUser = user
            Tasks.forResult(AuthResult(user))
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseUser(val uid: String) {
    val isAnonymous: Boolean get() = Backend.users[uid]?.isAnonymous ?: true
    val email: String? get() = Backend.users[uid]?.email

    /** The ID token is the uid itself: the server replacement reads it back as such. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult(uid))
}

class AuthResult(val user: FirebaseUser?)

class GetTokenResult(val token: String?)

class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)
