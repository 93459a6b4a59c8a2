/*
 * Describes an image banner that leads to an entry URL.
 */
package app.model2

import app.core2.JsonConvertible

data class OfferBanner(
    val imageURL: String,
    val entryURL: String,
    val source: Source,
    val type: OfferBannerType = OfferBannerType.Banner,
) : JsonConvertible {
  /**
   * Source and type are written by their enum names; type is Banner unless the caller passes
   * another value.
   */
  override fun toJson(): Map<String, Any?> {
    return mapOf(
        "imageURL" to imageURL,
        "entryURL" to entryURL,
        "source" to source.name,
        "type" to type.name,
    )
  }
}
