/*
 * Holds a banner's title, description and earnings in cents, and writes them to a map keyed by
 * property name.
 */
package app.model2

import app.core2.JsonConvertible

data class LocationBanner(
    val title: String,
    val description: String,
    val userEarningsCents: Int,
) : JsonConvertible {

  override fun toJson(): Map<String, Any?> =
      mapOf(
          "title" to title,
          "description" to description,
          "userEarningsCents" to userEarningsCents,
      )
}
