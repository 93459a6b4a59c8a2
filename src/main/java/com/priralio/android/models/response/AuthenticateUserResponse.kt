/*
 * Serializable auth result pairing a nullable user with a nullable token.
 */
package com.priralio.android.models.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AuthenticateUserResponse(
    val user: UserResponse?,
    val token: String?
) : Serializable, Response
