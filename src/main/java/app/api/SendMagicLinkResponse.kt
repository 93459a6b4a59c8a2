/*
 * Magic-link result: a success flag, response text and an email that may be null.
 */
package app.api

data class SendMagicLinkResponse(
    val email: String?,
    val responseText: String,
    val success: Boolean,
)
