/*
 * Models a ZIP code survey question with its text and an optional free-text response. Its JSON
 * factory, text-only factory and Parcelable pair mirror QSPassword: parcels carry format name,
 * text and response in that order, and createFromParcel must read them in the same sequence.
 */
package com.priralio.android.quickSurvey.models

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

data class QSZipCode(
    override val format: SurveyQuestionFormat = SurveyQuestionFormat.ZipCode,
    override val questionText: String,
    var response: String?
) : Parcelable, QSBaseQuestionInterface {

    companion object {
        /**
         * Throws JSONException if questionText is missing, while a missing or JSON-null response
         * becomes null.
         */
        @Throws(JSONException::class)
        fun create(json: JSONObject): QSZipCode {
            return QSZipCode(
                format = SurveyQuestionFormat.ZipCode,
                questionText = json.getString("questionText"),
                response = if (json.isNull("response")) null else json.getString("response")
            )
        }

        /**
         * Starts unanswered, with response set to null.
         */
        fun create(questionText: String): QSZipCode {
            return QSZipCode(
                format = SurveyQuestionFormat.ZipCode,
                questionText = questionText,
                response = null
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<QSZipCode> = object : Parcelable.Creator<QSZipCode> {
            override fun createFromParcel(parcel: Parcel) = QSZipCode(
                SurveyQuestionFormat.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<QSZipCode>(size)
        }
    }

    /**
     * Only format, as the enum itself, and questionText go into the map, so the response is not
     * included.
     */
    override fun toJson(): Map<String, Any?> {
        return mapOf(
            "format" to format,
            "questionText" to questionText
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(format.name)
        out.writeString(questionText)
        out.writeString(response)
    }
}
