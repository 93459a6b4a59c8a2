/*
 * Holds a user's account and cashout settings; only isAdmin and userId can change after creation.
 */
package app.model2

/**
 *  An object representing an existing user of the app.
 */

data class User(
    val cashoutEmail: String,
    val cashoutThresholdCents: Int,
    val currency: Currency,
    val currencyConversion: Float,
    val currentEarningsCents: Int,
    val email: String,
    var isAdmin: Boolean,
    var userId: String
) {

  /**
   * Builds a non-admin user with a 500-cent threshold, USD at conversion 1.0 and zero earnings.
   */
  constructor() : this(
      cashoutEmail = "email@email.com",
      cashoutThresholdCents = 500,
      currency = Currency.USD,
      currencyConversion = 1.0f,
      currentEarningsCents = 0,
      email = "email@email.com",
      isAdmin = false,
      userId = "anonymousUserId")

  companion object {
    // @JvmField exposes this to Java as a plain static field, and since it is a var any caller can
    // replace it.
    @JvmField var DEFAULT: User = User()
  }
}
