/*
 * Carries offer details together with cashout, revenue, earnings and timestamp data, but
 * serializes only the offer-facing part.
 */
package app.model2

import app.core2.JsonConvertible

data class OfferProxy(
    val cashoutThresholdCents: Int,
    val createdTimestamp: Int,
    val currentEarningsCents: Int,
    val entryURL: String,
    val firestoreId: String?,
    val imageURL: String,
    val offerId: String,
    val offerName: String,
    val offerType: OfferType,
    val platform: Platform,
    val revenueCents: Int,
    val source: Source,
    val userEarningsCents: Int
) : JsonConvertible {

  /**
   * cashoutThresholdCents, createdTimestamp, currentEarningsCents, offerId and revenueCents are
   * left out of the map, and a null firestoreId is written as "NOT_SET".
   */
  override fun toJson(): Map<String, Any?> =
      mapOf(
          "entryURL" to entryURL,
          "firestoreId" to (firestoreId ?: "NOT_SET"),
          "imageURL" to imageURL,
          "offerName" to offerName,
          "offerType" to offerType.value,
          "platform" to platform.name,
          "source" to source.name,
          "userEarningsCents" to userEarningsCents,
      )
}
