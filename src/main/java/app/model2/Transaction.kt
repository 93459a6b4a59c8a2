/*
 * Records one transaction's amount, type, timestamp and resulting earnings, and writes them to a
 * map.
 */
package app.model2

import app.core2.JsonConvertible

/**  An object representing a user's transaction. */

data class Transaction private constructor(
    val amountCents: Int,
    val clientTransactionType: String,
    val createdTimestamp: Int,
    val currentEarningsCents: Int
) : JsonConvertible {

  /**
   * Public constructor that takes the type last and reorders it for the private one, so (250,
   * 1000, 750, "x") gives amountCents 250, createdTimestamp 1000 and currentEarningsCents 750.
   */
  constructor(
      amountCents: Int,
      createdTimestamp: Int,
      currentEarningsCents: Int,
      clientTransactionType: String
  ) : this(amountCents, clientTransactionType, createdTimestamp, currentEarningsCents)

  override fun toJson(): Map<String, Any?> =
      mapOf(
          "amountCents" to amountCents,
          "clientTransactionType" to clientTransactionType,
          "createdTimestamp" to createdTimestamp,
          "currentEarningsCents" to currentEarningsCents,
      )
}
