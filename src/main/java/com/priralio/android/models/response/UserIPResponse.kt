/*
 * Holds the fields of an IP location lookup, all nullable except metro_code, as a Serializable
 * Response.
 */
package com.priralio.android.models.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UserIPResponse(
    val ip: String?,
    val country_code: String?,
    val country_name: String?,
    val region_code: String?,
    val region_name: String?,
    val city: String?,
    val zip_code: Int?,
    val time_zone: String?,
    val latitude: Double?,
    val longitude: Double?,
    val metro_code: Int
) : Serializable, Response
