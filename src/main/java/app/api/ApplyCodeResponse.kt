/*
 * Result of applying a code: a success flag plus response text, which can be turned back into a
 * map.
 */
package app.api

import app.core2.JsonConvertible

data class ApplyCodeResponse(
    val success: Boolean,
    val responseText: String,
) : JsonConvertible {
    override fun toJson(): Map<String, Any?> = mapOf(
        "success" to success,
        "responseText" to responseText,
    )
}
