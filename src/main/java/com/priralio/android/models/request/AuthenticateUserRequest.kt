/*
 * Carries one ID token to authenticate a user, as a serializable request.
 */
package com.priralio.android.models.request

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class AuthenticateUserRequest(
    val idToken: String
): Serializable, Request
