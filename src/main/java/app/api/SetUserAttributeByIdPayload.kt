/*
 * Request that sets a user attribute by id; the responses are put in the map as given, without
 * converting each item.
 */
package app.api

import app.core2.JsonConvertible

data class SetUserAttributeByIdPayload(
    val userAttributeId: String,
    val responses: List<Any?>,
) : JsonConvertible {
    override fun toJson(): Map<String, Any?> = mapOf(
        "userAttributeId" to userAttributeId,
        "responses" to responses,
    )
}
