/*
 * Request body that wraps an ID token under the key idToken.
 */
package app.api

import app.core2.JsonConvertible

data class AuthenticateUserPayload(
    val idToken: String,
) : JsonConvertible {
    override fun toJson(): Map<String, Any?> = mapOf("idToken" to idToken)
}
