package com.priralio.android.quickSurvey.models

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

/** A question answered with an e-mail address. */
data class QSEmail(
    override val format: SurveyQuestionFormat = SurveyQuestionFormat.Email,
    override val questionText: String,
    var response: String?
) : Parcelable, QSBaseQuestionInterface {

    companion object {
        fun create(json: JSONObject) = QSEmail(questionText = json.getString("questionText"), response = if (json.isNull("response")) null else json.getString("response"))

        fun create(questionText: String) = QSEmail(questionText = questionText, response = null)


        @JvmField
        val CREATOR: Parcelable.Creator<QSEmail> = object : Parcelable.Creator<QSEmail> {
            override fun createFromParcel(parcel: Parcel) =
                QSEmail(SurveyQuestionFormat.valueOf(parcel.readString()!!), parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<QSEmail>(size)
        }
    }

    override fun toJson(): Map<String, Any?> = mapOf(
        "format" to format.toString(),
        "questionText" to questionText,
        "response" to response
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(format.name)
        out.writeString(questionText)
        out.writeString(response)
    }
}
