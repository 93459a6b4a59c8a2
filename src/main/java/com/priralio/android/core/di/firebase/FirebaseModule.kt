package com.priralio.android.core.di.firebase

import com.google.firebase.functions.FirebaseFunctions
import com.priralio.android.core.di.network.api.FunctionsApiModule
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class FirebaseModule {
    @Provides
    fun functions(@Named(FunctionsApiModule.BASE_URL) baseUrl: String): FirebaseFunctions =
        FirebaseFunctions.getInstance(baseUrl)
}
