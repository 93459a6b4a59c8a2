package com.priralio.android.core.di.network

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import javax.inject.Singleton

@Module
class NetworkModule {
    @Provides
    @Singleton
    fun httpClient(): OkHttpClient = OkHttpClient()

    @Provides
    fun gson(): Gson = Gson()
}
