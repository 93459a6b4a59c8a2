/*
 * Holds one answer option of a daily poll: its text, the share of voters who chose it, and whether
 * it is the user's choice. isSelected is not read from JSON; create works it out by comparing the
 * text with the poll's chosen responseText. In a Parcel the flag is stored as an int.
 */
package com.priralio.android.dailyPoll.models

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class DailyPollResponse(
    /**
     * Text of the response option.
     */
    val text: String,

    /**
     * Percentage of responders who
     * chose this response option.
     */
    val percentage: Int,

    /**
     * If this response matches the poll's chosen response text.
     */
    val isSelected: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(text)
            writeInt(percentage)
            // The reader treats any nonzero value as true.
            writeInt(if (isSelected) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DailyPollResponse> =
            object : Parcelable.Creator<DailyPollResponse> {
                // The read order must match writeToParcel: text, percentage, flag.
                override fun createFromParcel(p0: Parcel) = with(p0) {
                    DailyPollResponse(
                        text = readString()!!,
                        percentage = readInt(),
                        isSelected = readInt() != 0,
                    )
                }

                override fun newArray(p0: Int): Array<DailyPollResponse?> {
                    return arrayOfNulls(p0)
                }
            }

        /**
         * The match is exact and case-sensitive. For example, text "Yes" with responseText "Yes"
         * gives true, "yes" gives false, and a null responseText leaves every option unselected.
         */
        fun create(json: JSONObject, responseText: String?): DailyPollResponse {

            val text = json.getString("text")

            return DailyPollResponse(
                text = json.getString("text"),
                percentage = json.getInt("percentage"),
                isSelected = text == responseText
            )
        }
    }
}
