package com.priralio.android.core.di.address

import android.content.Context
import android.location.Geocoder
import com.priralio.android.arch.AddressLookup
import dagger.Module
import dagger.Provides

@Module
class AddressLookupModule {
    @Provides
    fun addressLookup(context: Context): AddressLookup = object : AddressLookup {
        @Suppress("DEPRECATION")
        override fun lookup(lat: Double, lng: Double): AddressLookup.Address? =
            runCatching { Geocoder(context).getFromLocation(lat, lng, 1) }.getOrNull()?.firstOrNull()?.let {
                AddressLookup.Address(it.locality.orEmpty(), it.countryCode.orEmpty(), it.postalCode.orEmpty())
            }
    }
}
