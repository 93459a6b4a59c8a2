/*
 * Authentication result with an optional token and user, either of which may be null.
 */
package app.api

import app.model2.User

data class AuthenticateUserResponse(
    val token: String?,
    val user: User?,
)
