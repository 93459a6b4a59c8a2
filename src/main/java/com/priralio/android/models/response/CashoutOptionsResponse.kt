/*
 * Serializable lists of all and popular cashout options, plus the remaining amount in cents and as
 * text.
 */
package com.priralio.android.models.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CashoutOptionsResponse(
    val all: List<CashoutOption>?,
    val popular: List<CashoutOption>?,
    val cashoutRemainingCents: Int?,
    val cashoutRemainingString: String?
) : Serializable {
    /**
     * One option, whose threshold likewise comes as cents and as text.
     */
    @Keep
    data class CashoutOption(
        val campaignId: String?,
        val cashoutThresholdCents: Int?,
        val cashoutThresholdString: String?,
        val id: String?,
        val imageURL: String?,
        val name: String?
    ) : Serializable
}
