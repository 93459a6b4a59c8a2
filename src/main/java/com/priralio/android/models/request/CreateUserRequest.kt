/*
 * Carries all fields needed to create a user account as one serializable request object.
 */
package com.priralio.android.models.request

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CreateUserRequest(
    val email: String,
    val password: String,
    val birthday: String,
    val gender: String,
    val zipCode: String,
    val uuid: String,
    val androidId: String,
    val maliciousAppsCount: Int,
    val deviceType: String,
    val createdHumanReadableDate: String,
    val clientVersion: String
) : Request, Serializable
