/*
 * Bundles a giveaway's display-ready strings, remaining seconds, state and winner, together with
 * the GetGiveawayResponse kept in source, as one Serializable Response for the banner screen.
 */
package com.priralio.android.screens.bannerview.models

import androidx.annotation.Keep
import com.priralio.android.models.response.GetGiveawayResponse
import com.priralio.android.models.response.Response
import java.io.Serializable

@Keep
data class GiveawayPresentation(
    val disclaimer: String,
    val giveawayAmountString: String,
    val secondsRemaining: Int,
    val giveawayDescription: String,
    val giveawayState: GiveawayState,
    val giveawayStatus: String,
    val userTicketString: String,
    val winner: GiveawayWinner,
    val source: GetGiveawayResponse
) : Response, Serializable {

    @Keep
    enum class GiveawayState {
        Active, WinnerPending, WinnerSelected
    }

    /**
     * Implements Serializable because a GiveawayPresentation holds one, and serializing the outer
     * object would otherwise fail.
     */
    @Keep
    data class GiveawayWinner(
        val biography: String,
        val humanReadableDate: String,
        val giveawayAmountString: String,
        val locationCity: String,
        val name: String,
        val profileUrl: String
    ) : Serializable
}
