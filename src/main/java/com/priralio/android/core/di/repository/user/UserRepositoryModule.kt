package com.priralio.android.core.di.repository.user

import com.google.firebase.auth.FirebaseAuth
import com.priralio.android.arch.impl.factory.EurekaUserFactory
import com.priralio.android.core.NetworkClient
import com.priralio.android.core.Repository
import com.priralio.android.core.ResultCallback
import com.priralio.android.core.cache.CacheStore
import com.priralio.android.core.di.userupdate.UserUpdates
import com.priralio.android.models.User
import com.priralio.android.models.request.AuthenticateUserRequest
import com.priralio.android.models.response.AuthenticateUserResponse
import dagger.Module
import dagger.Provides

@Module
class UserRepositoryModule {
    @Provides
    fun userRepository(
        auth: FirebaseAuth,
        network: NetworkClient,
        factory: EurekaUserFactory,
        cache: CacheStore,
        updates: UserUpdates
    ): Repository<User> = object : Repository<User> {
        /**
         * The signed-in user: anonymous as Firebase knows it, otherwise as the server describes
         * the account. Kept for the run once loaded.
         */
        override fun load(callback: (User?) -> Unit) {
            cache.get<User>(KEY)?.let { return callback(it) }
            val account = auth.currentUser ?: return callback(null)
            account.getIdToken(false).addOnCompleteListener { tokenTask ->
                val idToken = (if (tokenTask.isSuccessful) tokenTask.result?.token else null) ?: return@addOnCompleteListener callback(null)
                val anonymous = User.AnonymousUser(account.uid, idToken)
                if (account.isAnonymous) {
                    save(anonymous)
                    return@addOnCompleteListener callback(anonymous)
                }
                network.call("authenticateUser", AuthenticateUserRequest(idToken), AuthenticateUserResponse::class.java,
                    ResultCallback({ response ->
                        val user = factory.create(EurekaUserFactory.Bundle(response.user!!, anonymous, response.token!!))
                        save(user)
                        callback(user)
                    }) { callback(null) })
            }
        }

        override fun save(value: User) {
            cache.put(KEY, value)
            updates.publish(value)
        }

        override fun clear() = cache.remove(KEY)
    }

    companion object {
        private const val KEY = "user"
    }
}
