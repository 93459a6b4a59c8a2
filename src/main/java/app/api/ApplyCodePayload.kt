/*
 * Request body carrying a single code, serialized as a one-entry map.
 */
package app.api

import app.core2.JsonConvertible

data class ApplyCodePayload(val code: String) : JsonConvertible {
    override fun toJson(): Map<String, Any?> = mapOf("code" to code)
}
