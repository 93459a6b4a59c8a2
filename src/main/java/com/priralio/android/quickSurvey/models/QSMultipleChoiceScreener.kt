/*
 * Models a screener variant of a multiple-choice question, with the same fields, JSON keys and
 * parcel layout as QSMultipleChoice but tagged MultipleChoiceScreener. It is built only from a
 * JSON object, and it round-trips through Android parcels via writeToParcel and CREATOR in a fixed
 * field order.
 */
package com.priralio.android.quickSurvey.models

import android.os.Parcel
import android.os.Parcelable
import l1.toStringList
import org.json.JSONException
import org.json.JSONObject

data class QSMultipleChoiceScreener(
    override val format: SurveyQuestionFormat = SurveyQuestionFormat.MultipleChoiceScreener,
    override val questionText: String,
    val randomize: Boolean,
    val responseOptions: List<String>,
    var response: String?
) : Parcelable, QSBaseQuestionInterface {

    companion object {
        /**
         * Throws JSONException if questionText, randomize or responseOptions is missing or has the
         * wrong type, while a missing or null response leaves the question unanswered. The format
         * is always set to MultipleChoiceScreener, whatever the input says.
         */
        @Throws(JSONException::class)
        fun create(json: JSONObject): QSMultipleChoiceScreener {
            return QSMultipleChoiceScreener(
                format = SurveyQuestionFormat.MultipleChoiceScreener,
                questionText = json.getString("questionText"),
                randomize = json.getBoolean("randomize"),
                responseOptions = json.getJSONArray("responseOptions").toStringList(),
                response = if (json.isNull("response")) null else json.getString("response")
            )
        }
        
        @JvmField
        val CREATOR: Parcelable.Creator<QSMultipleChoiceScreener> = object : Parcelable.Creator<QSMultipleChoiceScreener> {
            override fun createFromParcel(parcel: Parcel) = QSMultipleChoiceScreener(
                SurveyQuestionFormat.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!,
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<QSMultipleChoiceScreener>(size)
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

    /**
     * This field order is the contract that createFromParcel reads back; randomize is stored as
     * the int 1 or 0 and turned back into a Boolean with != 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(format.name)
        out.writeString(questionText)
        out.writeInt(if (randomize) 1 else 0)
        out.writeStringList(responseOptions)
        out.writeString(response)
    }
}
