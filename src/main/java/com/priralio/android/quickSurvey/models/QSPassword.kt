/*
 * Models a password-style survey question that holds its text and an optional typed response. It
 * is built from JSON or from bare text, and it crosses Android component boundaries as a
 * Parcelable whose writer and CREATOR share a three-field order: format name, text, response.
 */
package com.priralio.android.quickSurvey.models

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

data class QSPassword(
    override val format: SurveyQuestionFormat = SurveyQuestionFormat.Password,
    override val questionText: String,
    var response: String?
) : Parcelable, QSBaseQuestionInterface {

    companion object {
        @Throws(JSONException::class)
        fun create(json: JSONObject): QSPassword {
            return QSPassword(
                format = SurveyQuestionFormat.Password,
                questionText = json.getString("questionText"),
                response = if (json.isNull("response")) null else json.getString("response")
            )
        }

        fun create(questionText: String): QSPassword {
            return QSPassword(
                format = SurveyQuestionFormat.Password,
                questionText = questionText,
                response = null
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<QSPassword> = object : Parcelable.Creator<QSPassword> {
            // A null format name or text fails the !! checks, while response may come back null.
            override fun createFromParcel(parcel: Parcel) = QSPassword(
                SurveyQuestionFormat.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<QSPassword>(size)
        }
    }

    /**
     * Emits only format and questionText, passing format as the enum value itself rather than a
     * string, so the response stays out of this map even though it is parceled.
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
