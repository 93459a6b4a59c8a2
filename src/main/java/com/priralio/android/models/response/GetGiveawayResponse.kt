package com.priralio.android.models.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GetGiveawayResponse(
    // The disclaimer displayed on the giveaway screen.
    val disclaimer: String?,

    // The amount of the giveaway in cents.
    val giveawayAmountCents: Int?,

    // The amount of the giveaway formatted as a currency string.
    val giveawayAmountString: String?,

    // The number of seconds until the giveaway will end.
    val secondsRemaining: Int?,

    // The number of tickets the user has.
    val userTicketCount: Int?,

    // The description of the giveaway.
    val giveawayDescription: String?,

    // The state the giveaway is in.
    val giveawayState: GiveawayState?,

    // The status of the giveaway.
    val giveawayStatus: String?,

    // The user's tickets in the giveaway, as display text.
    val userTicketString: String?,

    // The status of the winner.
    val winnerStatus: String?,

    // Details about the winner of the giveaway.
    val winner: GiveawayWinner?

) : Response, Serializable {

    @Keep
    enum class GiveawayState {
        Active,
        WinnerPending,
        WinnerSelected,
    }

    /**
     * Must stay Serializable because the outer response holds it as a field. Otherwise serializing
     * the whole response fails.
     */
    @Keep
    data class GiveawayWinner(
        // The biography of the winner.
        val biography: String?,
        // A human-readable date for the win.
        val humanReadableDate: String?,
        // The amount of the giveaway in cents.
        val giveawayAmountCents: Int?,
        // The amount of the giveaway formatted as a currency string.
        val giveawayAmountString: String?,
        // The city of the winner.
        val locationCity: String?,
        // The name of the winner.
        val name: String?,
        // The URL of the winner's profile.
        val profileUrl: String?
    ) : Serializable
}
