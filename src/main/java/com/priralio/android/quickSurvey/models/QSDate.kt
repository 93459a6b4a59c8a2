package com.priralio.android.quickSurvey.models

import android.os.Parcel
import android.os.Parcelable
import com.priralio.android.userDemographics.models.UserAttribute
import org.json.JSONObject

/** A question answered with a date (MM/dd/yyyy). */
data class QSDate(
    override val format: SurveyQuestionFormat = SurveyQuestionFormat.Date,
    override val questionText: String,
    var response: String?
) : Parcelable, QSBaseQuestionInterface {

    companion object {
        fun create(json: JSONObject) = QSDate(questionText = json.getString("questionText"), response = if (json.isNull("response")) null else json.getString("response"))

        fun create(questionText: String) = QSDate(questionText = questionText, response = null)

        fun createFromUserAttribute(userAttribute: UserAttribute) =
            QSDate(questionText = userAttribute.formalQuestion, response = userAttribute.responses.firstOrNull())

        @JvmField
        val CREATOR: Parcelable.Creator<QSDate> = object : Parcelable.Creator<QSDate> {
            override fun createFromParcel(parcel: Parcel) =
                QSDate(SurveyQuestionFormat.valueOf(parcel.readString()!!), parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<QSDate>(size)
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
