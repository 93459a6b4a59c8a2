package com.priralio.android.core.di.auth.session

import com.google.firebase.auth.FirebaseAuth
import com.priralio.android.core.NetworkClient
import com.priralio.android.core.Repository
import com.priralio.android.core.ResultListener
import com.priralio.android.core.SessionRepository
import com.priralio.android.core.cache.CacheStore
import com.priralio.android.models.User
import dagger.Module
import dagger.Provides

@Module
class SessionModule {
    @Provides
    fun sessionRepository(auth: FirebaseAuth, users: Repository<User>, cache: CacheStore): SessionRepository =
        object : SessionRepository {
            override fun loginWithEmail(email: String, emailLink: String, listener: ResultListener<User>) {
                auth.signInWithEmailLink(email, emailLink).addOnCompleteListener { task ->
                    if (!task.isSuccessful) return@addOnCompleteListener listener.onFailure(NetworkClient.requestError(task.exception))
                    users.clear()
                    users.load { user ->
                        if (user != null) listener.onSuccess(user)
                        else listener.onFailure(NetworkClient.requestError(null))
                    }
                }
            }

            override fun clearSession(listener: ResultListener<Unit>) {
                auth.signOut()
                cache.clear()
                listener.onSuccess(Unit)
            }
        }
}
