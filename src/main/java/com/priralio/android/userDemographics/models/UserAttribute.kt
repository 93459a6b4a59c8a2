/*
 * Parcelable data model for one demographic attribute of a user. It holds the question text, its
 * format, the allowed options and the current responses. It can be built from a JSON object,
 * written to and read from a Parcel, and flattened into a map of strings. The Parcel write and
 * read sequences must list the seven fields in the same order.
 */
package com.priralio.android.userDemographics.models

import android.os.Parcel
import android.os.Parcelable
import com.priralio.android.quickSurvey.models.SurveyQuestionFormat
import l1.SurveyMarker
import l1.toStringList
import org.json.JSONObject

data class UserAttribute(
    val attributeName: String,
    val firestoreId: String,
    val formalQuestion: String,
    val format: SurveyQuestionFormat,
    val responseOptions: List<String>,
    var responses: List<String>,
    val userId: String
) : Parcelable, SurveyMarker {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAttribute> = object : Parcelable.Creator<UserAttribute> {
            override fun createFromParcel(parcel: Parcel): UserAttribute {
                return UserAttribute(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    SurveyQuestionFormat.valueOf(parcel.readString()!!),
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<UserAttribute?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * getString and getJSONArray throw JSONException when a key is missing. The format string
         * is converted by SurveyQuestionFormat.create, not by valueOf.
         */
        fun create(json: JSONObject): UserAttribute {
            return UserAttribute(
                json.getString("attributeName"),
                json.getString("firestoreId"),
                json.getString("formalQuestion"),
                SurveyQuestionFormat.create(json.getString("format")),
                json.getJSONArray("responseOptions").toStringList(),
                json.getJSONArray("responses").toStringList(),
                json.getString("userId")
            )
        }
    }

    /**
     * The lists are turned into strings with toString rather than kept as arrays, so responses
     * ["Yes", "No"] becomes the single string "[Yes, No]".
     */
    override fun toJSON() = mapOf(
        "attributeName" to attributeName,
        "firestoreId" to firestoreId,
        "formalQuestion" to formalQuestion,
        "format" to "$format",
        "responseOptions" to "$responseOptions",
        "responses" to "$responses",
        "userId" to userId
    )

    /**
     * The parcel holds only strings and string lists, with no file descriptors, so this is 0.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(attributeName)
        out.writeString(firestoreId)
        out.writeString(formalQuestion)
        out.writeString(format.name)
        out.writeStringList(responseOptions)
        out.writeStringList(responses)
        out.writeString(userId)
    }


}
