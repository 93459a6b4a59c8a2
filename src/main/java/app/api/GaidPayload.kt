/*
 * Request body with one gaid string; as a plain class it compares by reference.
 */
package app.api

import app.core2.JsonConvertible

class GaidPayload(val gaid: String) : JsonConvertible {
    override fun toJson(): Map<String, Any?> = mapOf("gaid" to gaid)
}
