/*
 * Holds one daily poll question with its ordered answer options, the user's chosen answer, a
 * display vote count, timer text and earnings. It can be built from a server JSON object or
 * rebuilt from a Parcel. create reads the options array and passes the poll's responseText to each
 * DailyPollResponse.create, so each option knows whether it was picked. writeToParcel and CREATOR
 * must read and write fields in the same order.
 */
package com.priralio.android.dailyPoll.models

import android.os.Parcel
import android.os.Parcelable
import l1.SurveyMarker
import l1.jsonObjects
import org.json.JSONArray
import org.json.JSONObject

data class DailyPoll(
    /**
     * Used for api calls
     */
    val firestoreId: String,

    val questionText: String,
    val responseObjectsOrdered: List<DailyPollResponse>,

    /**
     * Text of the chosen response, or null.
     */
    val responseText: String?,

    /**
     * e.g. "25,000+".
     */
    val roundedVoteCount: String,

    /**
     * For timer. e.g. "4H 12M".
     */
    val timeRemaining: String,

    val totalResponseCount: Int,

    val userEarningsCents: Int,


    ) : Parcelable, SurveyMarker {
    /**
     * Only the scalar fields go into the map; the option list is left out, and responseText may be
     * null.
     */
    override fun toJSON(): Map<String, Any?> = mapOf(
        "firestoreId" to firestoreId,
        "questionText" to questionText,
        "responseText" to responseText,
        "timeRemaining" to timeRemaining,
        "userEarningsCents" to userEarningsCents,
        "totalResponseCount" to totalResponseCount,
        "roundedVoteCount" to roundedVoteCount,
    )

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The option list is written as its size followed by each option's own parcel form, so the
     * reader knows how many option records come next.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(firestoreId)
        writeString(questionText)
        writeInt(responseObjectsOrdered.size)
        responseObjectsOrdered.forEach { it.writeToParcel(this, flags) }
        // responseText may be null; writeString accepts null and the reader keeps it nullable.
        writeString(responseText)
        writeString(roundedVoteCount)
        writeString(timeRemaining)
        writeInt(totalResponseCount)
        writeInt(userEarningsCents)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DailyPoll> =
            object : Parcelable.Creator<DailyPoll> {
                override fun createFromParcel(p0: Parcel) = with(p0) {
                    // These were written from non-null constructor fields, so the !! should not
                    // fire unless the parcel is out of step with writeToParcel.
                    val firestoreId = readString()!!
                    val questionText = readString()!!

                    // A count of 3, for example, means three DailyPollResponse records follow
                    // before responseText.
                    val responseCount = readInt()
                    val responses = ArrayList<DailyPollResponse>(responseCount)
                    for (i in 0 until responseCount)
                        responses.add(DailyPollResponse.CREATOR.createFromParcel(p0))

                    // Kotlin evaluates named arguments in the order they are written, so these
                    // reads run in write order: responseText, roundedVoteCount, timeRemaining,
                    // then the two ints. Reordering the arguments would change the read order.
                    DailyPoll(
                        firestoreId = firestoreId,
                        questionText = questionText,
                        responseObjectsOrdered = responses,
                        responseText = readString(),
                        roundedVoteCount = readString()!!,
                        timeRemaining = readString()!!,
                        totalResponseCount = readInt(),
                        userEarningsCents = readInt(),
                    )
                }

                override fun newArray(p0: Int): Array<DailyPoll?> {
                    return arrayOfNulls(p0)
                }
            }

        fun create(json: JSONObject): DailyPoll {
            // A missing key falls back to null, and then no option is marked selected.
            val responseText = json.optString("responseText", null)

            val responseList = run {
                // The value is turned into text and parsed again as a JSONArray. Each element
                // object becomes a DailyPollResponse, in array order.
                val responseObjectsOrdered = json.get("responseObjectsOrdered").toString()
                JSONArray(responseObjectsOrdered).jsonObjects().map { el ->
                    DailyPollResponse.create(el, responseText)
                }
            }

            // getString and getInt throw JSONException when a key is missing or has the wrong
            // type, so no partial poll is built.
            return DailyPoll(
                responseText = responseText,

                firestoreId = json.getString("firestoreId"),
                questionText = json.getString("questionText"),
                roundedVoteCount = json.getString("roundedVoteCount"),
                timeRemaining = json.getString("timeRemaining"),
                totalResponseCount = json.getInt("totalResponseCount"),
                userEarningsCents = json.getInt("userEarningsCents"),

                responseObjectsOrdered = responseList
            )
        }

        /**
         * A placeholder poll with "locked" id and question, no options, no chosen answer and fixed
         * display numbers.
         */
        fun createDummy() = DailyPoll(
            firestoreId = "locked",
            questionText = "locked",
            responseObjectsOrdered = listOf(),
            responseText = null,

            roundedVoteCount = "25,000+",
            timeRemaining = "4H 12M",
            totalResponseCount = 25000,
            userEarningsCents = 1,
        )
    }
}
