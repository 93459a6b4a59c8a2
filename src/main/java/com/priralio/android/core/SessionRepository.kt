package com.priralio.android.core

import com.priralio.android.models.User

/**
 * The signed-in session: signing in with an e-mail link and ending the session.
 */
interface SessionRepository {
    fun loginWithEmail(email: String, emailLink: String, listener: ResultListener<User>)

    fun clearSession(listener: ResultListener<Unit>)
}
