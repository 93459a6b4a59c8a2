/*
 * Models a multiple-choice survey question with an option list, a randomize flag and at most one
 * chosen answer, held in the mutable response. Instances are built from a JSON object, from a
 * UserAttribute, or from plain text and options. They leave as a key-value map through toJson, or
 * pass between Android components through writeToParcel and CREATOR, which must read fields in
 * exactly the order they were written.
 */
package com.priralio.android.quickSurvey.models

import android.os.Parcel
import android.os.Parcelable
import com.priralio.android.userDemographics.models.UserAttribute
import l1.toStringList
import org.json.JSONException
import org.json.JSONObject

data class QSMultipleChoice(
    override val format: SurveyQuestionFormat = SurveyQuestionFormat.MultipleChoice,
    override val questionText: String,
    val randomize: Boolean,
    val responseOptions: List<String>,
    var response: String?
) : Parcelable, QSBaseQuestionInterface {

    companion object {
        /**
         * Throws JSONException when questionText, randomize or responseOptions is absent or has
         * the wrong type. A missing or JSON-null response becomes null, so {"response": null}
         * yields an unanswered question. Any format key in the input is ignored.
         */
        @Throws(JSONException::class)
        fun create(json: JSONObject): QSMultipleChoice {
            return QSMultipleChoice(
                format = SurveyQuestionFormat.MultipleChoice,
                questionText = json.getString("questionText"),
                randomize = json.getBoolean("randomize"),
                responseOptions = json.getJSONArray("responseOptions").toStringList(),
                response = if (json.isNull("response")) null else json.getString("response")
            )
        }

        /**
         * Never randomizes, and takes the first stored response as the answer: responses ["Yes",
         * "No"] give "Yes", and an empty list gives null.
         */
        fun createFromUserAttribute(userAttribute: UserAttribute): QSMultipleChoice {
            return QSMultipleChoice(
                format = SurveyQuestionFormat.MultipleChoice,
                questionText = userAttribute.formalQuestion,
                randomize = false,
                responseOptions = userAttribute.responseOptions,
                response = userAttribute.responses.firstOrNull()
            )
        }

        fun create(questionText: String, responseOptions: List<String>): QSMultipleChoice {
            return QSMultipleChoice(
                format = SurveyQuestionFormat.MultipleChoice,
                questionText = questionText,
                randomize = false,
                responseOptions = responseOptions,
                response = null
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<QSMultipleChoice> = object : Parcelable.Creator<QSMultipleChoice> {
            // Reads back in writeToParcel's order: format name, text, randomize as 0 or 1,
            // options, then the nullable response. A null format name or text fails the !! checks,
            // and an unknown name makes valueOf throw.
            override fun createFromParcel(parcel: Parcel) = QSMultipleChoice(
                SurveyQuestionFormat.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!,
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<QSMultipleChoice>(size)
        }
    }

    override fun toJson(): Map<String, Any?> {
        return mapOf(
            "format" to format.toString(),
            "questionText" to questionText,
            "randomize" to randomize,
            "responseOptions" to responseOptions,
            "response" to response
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(format.name)
        out.writeString(questionText)
        out.writeInt(if (randomize) 1 else 0)
        out.writeStringList(responseOptions)
        out.writeString(response)
    }
}
