/*
 * Describes a single offer and writes it to a map, with each enum stored as a string.
 */
package app.model2

import app.core2.JsonConvertible

/** An object for managing holding info on single offers. */

data class Offer(
    val entryURL: String,
    val firestoreId: String?,
    val imageURL: String,
    val offerName: String,
    val offerType: OfferType,
    val platform: Platform,
    val source: Source,
    val userEarningsCents: Int
) : JsonConvertible {

  /**
   * Declared outside the constructor, so equals, hashCode, copy and toString ignore it; it starts
   * false and can be set after creation.
   */
  var onboarding: Boolean = false

  /**
   * A null firestoreId is written as the literal "NOT_SET", so that key never maps to null.
   */
  override fun toJson(): Map<String, Any?> =
      mapOf(
          "entryURL" to entryURL,
          "firestoreId" to (firestoreId ?: "NOT_SET"),
          "imageURL" to imageURL,
          "offerName" to offerName,
          "offerType" to offerType.value,
          "onboarding" to onboarding,
          "platform" to platform.name,
          "source" to source.name,
          "userEarningsCents" to userEarningsCents,
      )
}
