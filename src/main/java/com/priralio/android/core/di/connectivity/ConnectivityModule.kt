package com.priralio.android.core.di.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.priralio.android.core.Connectivity
import dagger.Module
import dagger.Provides

@Module
class ConnectivityModule {
    @Provides
    fun connectivity(context: Context): Connectivity = object : Connectivity {
        override fun isConnected(): Boolean {
            val manager = context.getSystemService(ConnectivityManager::class.java)
            return manager.getNetworkCapabilities(manager.activeNetwork)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }
    }
}
