package com.priralio.android.core.di.connectivity

import android.content.Context
import android.net.ConnectivityManager
import com.priralio.android.core.Connectivity
import dagger.Module
import dagger.Provides

@Module
class ConnectivityModule {
    @Provides
    fun connectivity(context: Context): Connectivity = object : Connectivity {
        @Suppress("DEPRECATION")
        override fun isConnected() =
            context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
    }
}
