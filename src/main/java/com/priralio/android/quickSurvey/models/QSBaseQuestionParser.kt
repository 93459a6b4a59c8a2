/*
 * Turns a question's JSON, or a UserAttribute, into the matching question type by dispatching on
 * its format. create reads the "format" string, maps it through SurveyQuestionFormat.create and
 * hands the whole object to that type's own create. createFromUserAttribute does the same using
 * the attribute's format. The class itself carries only a placeholder string so it can be
 * parcelled.
 */
package com.priralio.android.quickSurvey.models

import android.os.Parcel
import android.os.Parcelable
import com.priralio.android.userDemographics.models.UserAttribute
import org.json.JSONObject

data class QSBaseQuestionParser(
    val noop: String = ""
) : Parcelable {
    companion object {
        fun create(
            json: JSONObject
        ): QSBaseQuestionInterface? {
            // getString throws JSONException when "format" is absent, while a format mapped to
            // Unknown yields null. There is no else branch, so adding a SurveyQuestionFormat value
            // fails compilation until it is handled here.
            return when(SurveyQuestionFormat.create(json.getString("format"))) {
                SurveyQuestionFormat.FreeResponse -> QSFreeResponse.create(json)
                SurveyQuestionFormat.Password -> QSPassword.create(json)
                SurveyQuestionFormat.Email -> QSEmail.create(json)
                SurveyQuestionFormat.Date -> QSDate.create(json)
                SurveyQuestionFormat.ZipCode -> QSZipCode.create(json)
                SurveyQuestionFormat.MultipleChoice -> QSMultipleChoice.create(json)
                SurveyQuestionFormat.MultipleChoiceScreener -> QSMultipleChoiceScreener.create(json)
                SurveyQuestionFormat.Checkbox -> QSCheckbox.create(json)
                SurveyQuestionFormat.CheckboxScreener -> QSCheckboxScreener.create(json)
                SurveyQuestionFormat.Unknown -> null
            }
        }

        fun createFromUserAttribute(userAttribute: UserAttribute): QSBaseQuestionInterface? {
            // Only these three formats can be built from a user attribute; an Email attribute, for
            // example, returns null.
            return when(userAttribute.format) {
                SurveyQuestionFormat.MultipleChoice -> QSMultipleChoice.createFromUserAttribute(userAttribute)
                SurveyQuestionFormat.Checkbox -> QSCheckbox.createFromUserAttribute(userAttribute)
                SurveyQuestionFormat.Date -> QSDate.createFromUserAttribute(userAttribute)
                else -> null
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<QSBaseQuestionParser> {
            override fun createFromParcel(parcel: Parcel): QSBaseQuestionParser {
                return QSBaseQuestionParser(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<QSBaseQuestionParser?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(noop)
    }
}
