package com.priralio.android.core.di.auth

import com.google.firebase.auth.FirebaseAuth
import dagger.Module
import dagger.Provides

@Module
class AuthModule {
    @Provides
    fun firebaseAuth(): FirebaseAuth = FirebaseAuth.getInstance()
}
