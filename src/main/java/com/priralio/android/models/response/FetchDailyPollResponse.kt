package com.priralio.android.models.response

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Model to represent the Json Response we get when we fetch the daily poll
 */

@Keep
data class FetchDailyPollResponse(
    val banner: BannerResponse?,
    val poll: DailyPoll?
) : Response, Serializable {

    /**
     * All data related to the daily poll
     */
    @Keep
    data class DailyPoll(
        val secondaryColor: String?,
        val downvoteCount: Int?,
        val userEarningsString: String?,
        val upvoteCount: Int?,
        val userEarningsCents: Int?,
        val createdTimestamp: Int?,
        val responseOrder: List<String>?,
        val primaryColor: String?,
        val responseObjectsOrdered: List<ResponseObjectsOrdered>?,
        val roundedVoteCount: String?,
        val firestoreId: String?,
        val responseObjects: ResponseObjects?,
        val endTimestamp: Int?,
        val questionText: String?,
        val totalResponseCount: Int?,
        val timeRemaining: String?,
        val startTimestamp: Int?,
        val responseText: String?,
        val userId: String?
    ) : Serializable {
        /**
         * The vote count for each choice
         */
        @Keep
        data class ResponseObjects(
            val PersonalChef: Int?,
            val No: Int?,
            val EveryLanguage: Int?,
            val Maid: Int?,
            val Nanny: Int?
        ) : Serializable

        /**
         * A choice's text and its vote count
         */
        @Keep
        data class ResponseObjectsOrdered(val text: String?, val count: Int?) : Serializable
    }
}
