package com.priralio.android.core.di.location

import android.annotation.SuppressLint
import android.content.Context
import com.priralio.android.arch.AddressLookup
import com.priralio.android.arch.LocationManager
import com.priralio.android.core.ResultListener
import dagger.Module
import dagger.Provides

@Module
class LocationModule {
    /**
     * The device's last known position, with the address found there.
     */
    @Provides
    fun locationManager(context: Context, addressLookup: AddressLookup): LocationManager = object : LocationManager {
        @SuppressLint("MissingPermission")
        override fun requestLocation(listener: ResultListener<LocationManager.Location>) {
            val system = context.getSystemService(android.location.LocationManager::class.java)
            val position = runCatching {
                system.getProviders(true).mapNotNull { system.getLastKnownLocation(it) }.maxByOrNull { it.time }
            }.getOrNull() ?: return listener.onFailure(LocationManager.Error.LocationError("No location known"))
            val address = addressLookup.lookup(position.latitude, position.longitude)
            listener.onSuccess(LocationManager.Location(position.latitude, position.longitude,
                address?.city.orEmpty(), address?.country.orEmpty(), address?.zipCode.orEmpty()))
        }
    }
}
