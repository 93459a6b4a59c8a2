/*
 * Pairs a display label with its string value and writes both to a two-entry map.
 */
package app.model2

import app.core2.JsonConvertible

data class ProfileStat(
    val label: String,
    val value: String,
) : JsonConvertible {

  override fun toJson(): Map<String, Any?> =
      mapOf(
          "label" to label,
          "value" to value,
      )
}
