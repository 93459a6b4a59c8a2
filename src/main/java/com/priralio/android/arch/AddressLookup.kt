/*
 * Maps a latitude and longitude to an Address; lookup's result is nullable, so callers must handle
 * null.
 */
package com.priralio.android.arch

import androidx.annotation.Keep

interface AddressLookup {

    fun lookup(lat: Double, lng: Double): Address?

    @Keep
    data class Address(
        val city: String,
        val country: String,
        val zipCode: String
    )
}
