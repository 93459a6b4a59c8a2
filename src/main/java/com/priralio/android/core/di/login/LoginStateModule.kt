package com.priralio.android.core.di.login

import com.google.firebase.auth.FirebaseAuth
import com.priralio.android.core.Repository
import dagger.Module
import dagger.Provides

@Module
class LoginStateModule {
    /**
     * Whether someone is signed in with an account (not anonymously).
     */
    @Provides
    fun loggedIn(auth: FirebaseAuth): Repository<Boolean> = object : Repository<Boolean> {
        override fun load(callback: (Boolean?) -> Unit) = callback(auth.currentUser?.isAnonymous == false)

        override fun save(value: Boolean) {
            if (!value) auth.signOut()
        }

        override fun clear() = auth.signOut()
    }
}
