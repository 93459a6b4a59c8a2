/*
 * Holds the email to pay out to and the chosen cashout option as a request.
 */
package com.priralio.android.models.request

import com.priralio.android.screens.cashout.models.CashoutOptionPresentation

import java.io.Serializable

class CreateCashoutRequest(
    val cashoutEmail: String,
    val cashoutOption: CashoutOptionPresentation,
): Request, Serializable
