/*
 * Carries one cashout option for display, keeping the response option it was built from.
 */
package com.priralio.android.screens.cashout.models

import androidx.annotation.Keep
import com.priralio.android.models.response.CashoutOptionsResponse
import java.io.Serializable

/**
 * Java serialization of an instance succeeds only if source is serializable too.
 */
@Keep
data class CashoutOptionPresentation(
    val campaignId: String,
    val cashoutThresholdCents: Int,
    val cashoutThresholdString: String,
    val id: String,
    val imageURL: String,
    val name: String,
    val source: CashoutOptionsResponse.CashoutOption,
) : Serializable
