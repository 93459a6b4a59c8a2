/*
 * Token-sending result holding a success flag and response text.
 */
package app.api

data class SendTokenResponse(
    val success: Boolean,
    val responseText: String,
)
