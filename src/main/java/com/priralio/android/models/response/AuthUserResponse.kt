/*
 * Auth reply holding an optional error message, token and user, each nullable.
 */
package com.priralio.android.models.response

import androidx.annotation.Keep

@Keep
data class AuthUserResponse(
    val error: String?,
    val token: String?,
    val user: UserResponse?
)
