/*
 * Sign-up reply. error and token may be null, so callers must check them.
 */
package app.api

data class CreateUserWithAuthResponse(
    val error: String?,
    val smsVerify: Boolean,
    val token: String?,
)
