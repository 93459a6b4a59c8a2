/*
 * Request body naming the user to unauthenticate by id.
 */
package app.api

import app.core2.JsonConvertible

data class UnauthenticateUserPayload(
    val userId: String,
) : JsonConvertible {
    override fun toJson(): Map<String, Any?> = mapOf("userId" to userId)
}
