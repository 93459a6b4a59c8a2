/*
 * Holds a response made of two optional lists: cashout records and completed survey records. Each
 * is a nested immutable data class, and all of its fields are nullable. The outer class and every
 * nested type can go through Java serialization, and @Keep keeps their names when the code is
 * shrunk. Most fields are plain values. The nested Timestamp, ClientState, WinnerData and
 * Questions types give structure to single fields, and one Surveys field stays mutable.
 */
package com.priralio.android.models.response

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Either list may be null or empty, so callers must check for both before iterating.
 */
@Keep
data class FetchCompletedSurveysResponse(
    val cashouts: List<Cashouts>?,
    val surveys: List<Surveys>?
) : Response, Serializable {

    /**
     * Only lucidSurveyTerminates has a default, so it is the only argument that can be left out
     * when building a Cashouts in Kotlin. The cashoutOption field reuses the type nested in
     * CashoutOptionsResponse.
     */
    @Keep
    data class Cashouts(
        val lucidSurveyTerminates: Int? = null,
        val lifetimeEarningsCents: Int?,
        val lucidLifetimeRevenueCents: Int?,
        val grlSurveyCompletes: Int?,
        val lucidSurveyCompletes: Int?,
        val ipCountry: String?,
        val deviceLocationCountry: String?,
        val createdTimestamp: Int?,
        val timestamp: Timestamp?,
        val lucidSurveyRequests: Int?,
        val grlSurveyIncompletes: Int?,
        val fraudScore: Int?,
        val completedTimestamp: Int?,
        val userId: String?,
        val currentRevenueCents: Int?,
        val email: String?,
        val currentEarningsCents: Int?,
        val lifetimeRevenueCents: Int?,
        val grlLifetimeRevenueCents: Int?,
        val firestoreId: String?,
        val grlSurveyAttempts: Int?,
        val currentEarningsString: String?,
        val cashoutOption: CashoutOptionsResponse.CashoutOption?,
        val clientState: ClientState?
    ) : Serializable {

        /**
         * Splits one instant into a seconds part and a nanoseconds part, and either part may be
         * null.
         */
        @Keep
        data class Timestamp(
            val _nanoseconds: Int?,
            val _seconds: Int?
        ) : Serializable

        /**
         * Gives cashouts a closed set of states, unlike Surveys, whose clientState is a plain
         * String.
         */
        @Keep
        enum class ClientState {
            Created,
            Failed,
            Manual,
            Sent,
            Skipped
        }
    }

    /**
     * untilWinnerSeconds is the only var, and data class equality and hashCode include it.
     * Changing it on a Surveys stored in a hash set or used as a map key changes how that object
     * compares and hashes.
     */
    @Keep
    data class Surveys(
        val quickSurveyTemplateId: String?,
        val clientState: String?,
        val topic: String?,
        val userDurationSeconds: Int?,
        val completedHumanReadableDate: String?,
        val userEarningsTerminateString: String?,
        val userEstimatedDurationSeconds: Int?,
        val source: String?,
        val createdTimestamp: Int?,
        val userEarningsString: String?,
        val userEstimatedDurationString: String?,
        val payout: Int?,
        val backgroundImageUrl: String?,
        val endTimestamp: Int?,
        val questions: List<Questions>?,
        val userId: String?,
        val userEarningsTerminateCents: Int?,
        val startTimestamp: Int?,
        val userEarningsCents: Int?,
        val firestoreId: String?,
        val revenueCents: Int?,
        val userSweepstakesCents: Int?,
        val userSweepstakesString: String?,
        var untilWinnerSeconds: Int?,
        val winnerData: WinnerData?
    ) : Serializable {

        @Keep
        data class WinnerData(
            val age: Int?,
            val gender: String?,
            val state: String?,
            val userId: String?
        ) : Serializable

        /**
         * Describes one entry in a survey's questions list.
         */
        @Keep
        data class Questions(
            val format: String?,
            val questionText: String?,
            val waitDurationSeconds: Int?
        ) : Serializable
    }
}
