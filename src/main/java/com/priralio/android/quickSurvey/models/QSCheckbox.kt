/*
 * Holds a checkbox question: its text, the options shown, whether those options may be shuffled,
 * and the chosen answers, which are kept in a mutable list. create builds it from JSON and
 * createFromUserAttribute builds it from a UserAttribute. It is parcelled field by field and
 * turned back into a map by toJson.
 */
package com.priralio.android.quickSurvey.models

import android.os.Parcel
import android.os.Parcelable
import com.priralio.android.userDemographics.models.UserAttribute
import l1.toStringList
import org.json.JSONObject

data class QSCheckbox(
    override val format: SurveyQuestionFormat = SurveyQuestionFormat.Checkbox,
    override val questionText: String,
    val randomize: Boolean,
    val responseOptions: List<String>,
    var responses: MutableList<String>
) : Parcelable,
    QSBaseQuestionInterface {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QSCheckbox> = object : Parcelable.Creator<QSCheckbox> {
            // Reads the fields in writeToParcel's order.
            override fun createFromParcel(parcel: Parcel) = QSCheckbox(
                SurveyQuestionFormat.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<QSCheckbox>(size)
        }

        fun create(
            json: JSONObject
        ): QSCheckbox {
            // "responses" may be missing, and then the question starts with an empty list. The
            // other keys are required, and their getters throw JSONException when a key is absent.
            var responses: MutableList<String> = mutableListOf()

            if(json.has("responses")) {
                responses = json.getJSONArray("responses").toStringList().toMutableList()
            }

            return QSCheckbox(
                format = SurveyQuestionFormat.Checkbox,
                questionText = json.getString("questionText"),
                randomize = json.getBoolean("randomize"),
                responseOptions = json.getJSONArray("responseOptions").toStringList(),
                responses = responses
            )
        }

        fun createFromUserAttribute(userAttribute: UserAttribute): QSCheckbox {
            // Questions built from attributes are never shuffled. responses is a fresh mutable
            // copy, so editing it leaves the attribute's list unchanged.
            return QSCheckbox(
                format = SurveyQuestionFormat.Checkbox,
                questionText = userAttribute.formalQuestion,
                randomize = false,
                responseOptions = userAttribute.responseOptions,
                responses = userAttribute.responses.toMutableList()
            )
        }
    }

    override fun toJson(): Map<String, Any?> {
        // responses goes in as the live list, not a copy, so later edits also show up in a map
        // kept from an earlier call.
        return mapOf(
            "format" to format.toString(),
            "questionText" to questionText,
            "randomize" to randomize,
            "responseOptions" to responseOptions,
            "responses" to responses
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written by enum name so that SurveyQuestionFormat.valueOf in the creator can restore it.
        out.writeString(format.name)
        out.writeString(questionText)
        // Stored as 1 or 0; the creator maps any non-zero int back to true, so true is written as
        // 1 and read back as true.
        out.writeInt(if (randomize) 1 else 0)
        out.writeStringList(responseOptions)
        out.writeStringList(responses)
    }
}
