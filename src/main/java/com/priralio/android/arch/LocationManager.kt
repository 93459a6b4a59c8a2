/*
 * Listener-based location contract: requestLocation reports through a ResultListener, either a
 * Location with coordinates and address fields or a LocationError carrying a message.
 */
package com.priralio.android.arch

import androidx.annotation.Keep

import com.priralio.android.core.ResultListener

interface LocationManager {

    fun requestLocation(listener: ResultListener<Location>)

    @Keep
    data class Location(
        val latitude: Double,
        val longitude: Double,
        val city: String,
        val country: String,
        val zipCode: String
    )

    sealed class Error : ResultListener.Failure {
        @Keep
        data class LocationError(override val message: String) : Error()
    }
}
