package com.priralio.android.quickSurvey.models

import android.os.Parcelable
import com.priralio.android.userDemographics.models.UserAttribute
import kotlinx.parcelize.Parcelize
import l1.toStringList
import org.json.JSONObject

@Parcelize
data class QSCheckbox(
    override val format: SurveyQuestionFormat = SurveyQuestionFormat.Checkbox,
    override val questionText: String,
    val randomize: Boolean,
    val responseOptions: List<String>,
    var responses: MutableList<String>
) : Parcelable,
    QSBaseQuestionInterface {
    companion object {
        fun create(
            json: JSONObject
        ): QSCheckbox {
            // "responses" is optional. When it is absent, the question starts with an empty
            // mutable list.
            var responses: MutableList<String> = mutableListOf()

            if(json.has("responses")) {
                responses = json.getJSONArray("responses").toStringList().toMutableList()
            }

            // questionText, randomize and responseOptions are required, and getString, getBoolean
            // and getJSONArray throw if any is missing.
            return QSCheckbox(
                format = SurveyQuestionFormat.Checkbox,
                questionText = json.getString("questionText"),
                randomize = json.getBoolean("randomize"),
                responseOptions = json.getJSONArray("responseOptions").toStringList(),
                responses = responses
            )
        }

        /**
         * Attribute-based questions are never randomized. Responses are copied into a new list,
         * while responseOptions is the attribute's own list.
         */
        fun createFromUserAttribute(userAttribute: UserAttribute): QSCheckbox {
            return QSCheckbox(
                format = SurveyQuestionFormat.Checkbox,
                questionText = userAttribute.formalQuestion,
                randomize = false,
                responseOptions = userAttribute.responseOptions,
                responses = userAttribute.responses.toMutableList()
            )
        }
    }

    /**
     * The keys match those that create reads.
     */
    override fun toJson(): Map<String, Any?> {
        return mapOf(
            "format" to format.toString(),
            "questionText" to questionText,
            "randomize" to randomize,
            "responseOptions" to responseOptions,
            "responses" to responses
        )
    }
}
