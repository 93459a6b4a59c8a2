/*
 * Wraps one nested GeoData value as a serializable Request.
 */
package com.priralio.android.models.request

import androidx.annotation.Keep
import java.io.Serializable

class UpdateUserDeviceLocationRequest(val geoData: GeoData) : Serializable, Request {
    /**
     * GeoData is Serializable too, since serializing the outer request also serializes this field.
     */
    @Keep
    data class GeoData(
        val latitude: Double,
        val longitude: Double,
        val city: String,
        val country: String,
        val zipCode: String
    ) : Serializable
}
