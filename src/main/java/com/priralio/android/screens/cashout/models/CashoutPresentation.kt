/*
 * Bundles a cashout screen's balance, email, remaining amount and its full and popular option
 * lists.
 */
package com.priralio.android.screens.cashout.models

import androidx.annotation.Keep

/**
 * Balance and email can be reassigned and both lists changed in place, and copy() shares those
 * same lists.
 */
@Keep
data class CashoutPresentation(
    var balance: String,
    var email: String,
    val cashoutRemainingCents: Int,
    val cashoutRemainingString: String,
    val allOptions: MutableList<CashoutOptionPresentation>,
    val popularOptions: MutableList<CashoutOptionPresentation>
)
