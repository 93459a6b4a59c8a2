package com.priralio.android.quickSurvey.models

import android.os.Parcel
import android.os.Parcelable
import l1.toStringList
import org.json.JSONObject

/** A checkbox question asked before a survey to see whether the user qualifies for it. */
data class QSCheckboxScreener(
    override val format: SurveyQuestionFormat = SurveyQuestionFormat.CheckboxScreener,
    override val questionText: String,
    val randomize: Boolean,
    val responseOptions: List<String>,
    var responses: MutableList<String>
) : Parcelable, QSBaseQuestionInterface {
    companion object {
        fun create(json: JSONObject) = QSCheckboxScreener(
            questionText = json.getString("questionText"),
            randomize = json.getBoolean("randomize"),
            responseOptions = json.getJSONArray("responseOptions").toStringList(),
            responses = json.optJSONArray("responses")?.toStringList().orEmpty().toMutableList()
        )

        @JvmField
        val CREATOR: Parcelable.Creator<QSCheckboxScreener> = object : Parcelable.Creator<QSCheckboxScreener> {
            override fun createFromParcel(parcel: Parcel) = QSCheckboxScreener(
                SurveyQuestionFormat.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<QSCheckboxScreener>(size)
        }
    }

    override fun toJson(): Map<String, Any?> = mapOf(
        "format" to format.toString(),
        "questionText" to questionText,
        "randomize" to randomize,
        "responseOptions" to responseOptions,
        "responses" to responses
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(format.name)
        out.writeString(questionText)
        out.writeInt(if (randomize) 1 else 0)
        out.writeStringList(responseOptions)
        out.writeStringList(responses)
    }
}
