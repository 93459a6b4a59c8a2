/*
 * QuickSurvey holds one quick survey with its earnings, duration, state and two question lists,
 * and moves it between three forms. `create` builds it from a JSON object, and the questions are
 * parsed by QSBaseQuestionParser. `toJSON` and `questionsToJSON` turn it back into maps. The
 * CREATOR and `writeToParcel` pair carry it through an Android Parcel. The two Parcel methods
 * share a fixed field order, so a field added or moved in one must be mirrored in the other.
 */
package com.priralio.android.quickSurvey.models

import android.os.Parcel
import android.os.Parcelable

import com.priralio.android.shared.models.Survey
import com.priralio.android.shared.models.SurveyModelSource
import com.priralio.android.shared.models.SurveySource
import com.priralio.android.shared.models.SurveyState
import com.priralio.android.shared.models.SurveyType

import logging.DebugLog

import l1.SurveyMarker
import l1.jsonObjects

import org.json.JSONException
import org.json.JSONObject

/**
 * Being a data class, equality, hashCode and copy cover every constructor property, including both
 * question lists. The `override` properties are required by the implemented interfaces, while
 * `questions` and `quickSurveyTemplateId` are declared here alone.
 */
data class QuickSurvey(
    override val completedHumanReadableDate: String?,
    override val currentEarningsCents: Int?,
    override val firestoreId: String,
    override val screenerQuestions : List<QSBaseQuestionInterface>,
    override val source: SurveyModelSource,
    override val surveySource: SurveySource,
    override val surveyState: SurveyState,
    override val surveyType: SurveyType,
    override val userEarningsCents: Int,
    override val userEarningsString: String,
    override val userEarningsTerminateCents: Int,
    override val userEarningsTerminateString: String,
    override val userEstimatedDurationSeconds: Int,
    override val userEstimatedDurationString: String,
    override val lockedText: String?,
    val questions : List<QSBaseQuestionInterface>,
    val quickSurveyTemplateId: String
) : Parcelable, Survey, SurveyMarker {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuickSurvey> =
                object : Parcelable.Creator<QuickSurvey> {
                    // Both question lists are filled as ArrayList<Any?> and then cast. The cast is
                    // not checked per element, so a wrongly typed element fails only where it is
                    // later used.
                    @Suppress("UNCHECKED_CAST")
                    override fun createFromParcel(source: Parcel): QuickSurvey {
                        // Reads must follow the exact order of writeToParcel, because a Parcel has
                        // no field names and a shifted read would hand one field's bytes to
                        // another.
                        val completedHumanReadableDate = source.readString()
                        // A leading flag tells whether currentEarningsCents follows.
                        val currentEarningsCents = if (source.readInt() == 0) null else source.readInt()
                        val firestoreId = source.readString()

                        // Each list is read as a size prefix followed by that many values. The
                        // QuickSurvey class loader is passed so that the question classes written
                        // with writeValue can be resolved.
                        val screenerQuestionsSize = source.readInt()
                        val screenerQuestions = ArrayList<Any?>(screenerQuestionsSize)
                        for (i in 0 until screenerQuestionsSize) {
                            screenerQuestions.add(source.readValue(QuickSurvey::class.java.classLoader))
                        }

                        // The enum fields travel as their `name` strings and are restored with
                        // valueOf below. An unknown name throws IllegalArgumentException, and a
                        // null throws through `!!`.
                        val sourceSource = source.readString()

                        val surveySourceSource = source.readString()

                        val surveyStateString = source.readString()

                        val surveyTypeString= source.readString()
                        val userEarningsCents = source.readInt()
                        val userEarningsString = source.readString()
                        val userEarningsTerminateCents = source.readInt()
                        val userEarningsTerminateString = source.readString()
                        val userEstimatedDurationSeconds = source.readInt()
                        val userEstimatedDurationString = source.readString()

                        // lockedText may be null, since readString returns null where null was
                        // written.
                        val lockedText = source.readString()

                        val questionsSize = source.readInt()
                        val questions = ArrayList<Any?>(questionsSize)
                        for (i in 0 until questionsSize) {
                            questions.add(source.readValue(QuickSurvey::class.java.classLoader))
                        }

                        val quickSurveyTemplateId = source.readString()

                        // The `!!` on the non-null fields throws NullPointerException if the
                        // Parcel held null for any of them.
                        return QuickSurvey(
                            completedHumanReadableDate,
                            currentEarningsCents,
                            firestoreId!!,
                            screenerQuestions as List<QSBaseQuestionInterface>,
                            SurveyModelSource.valueOf(sourceSource!!),
                            SurveySource.valueOf(surveySourceSource!!),
                            SurveyState.valueOf(surveyStateString!!),
                            SurveyType.valueOf(surveyTypeString!!),
                            userEarningsCents,
                            userEarningsString!!,
                            userEarningsTerminateCents,
                            userEarningsTerminateString!!,
                            userEstimatedDurationSeconds,
                            userEstimatedDurationString!!,
                            lockedText,
                            questions as List<QSBaseQuestionInterface>,
                            quickSurveyTemplateId!!
                        )
                    }

                    // newArray only allocates an array of nulls, which the Parcelable mechanism
                    // fills itself.
                    override fun newArray(size: Int): Array<QuickSurvey?> {
                        return arrayOfNulls(size)
                    }
                }

        /**
         * getJSONArray, getString and getInt throw JSONException when a key is missing or has the
         * wrong type, so every field read with them is required. The opt* calls fall back to
         * defaults instead.
         */
        @Throws(JSONException::class)
        fun create(json: JSONObject): QuickSurvey {
            val questionArray = json.getJSONArray("questions")

            val questions = mutableListOf<QSBaseQuestionInterface>()
            // Any entry that QSBaseQuestionParser.create returns null for is skipped. For example,
            // a JSON array of 5 entries with one unparseable entry yields 4 questions.
            for (questionMap in questionArray.jsonObjects()) {
                val baseQuestion = QSBaseQuestionParser.create(questionMap) ?: continue
                questions.add(baseQuestion)
            }

            val screenerQuestionsMutableList: List<QSBaseQuestionInterface>
            // screenerQuestions is optional, and a missing key gives an empty list. The same skip
            // rule applies to entries that cannot be parsed.
            if (json.has("screenerQuestions")) {
                val screenerQuestionArray = json.getJSONArray("screenerQuestions")

                val screenerQuestions = mutableListOf<QSBaseQuestionInterface>()
                for (questionMap in screenerQuestionArray.jsonObjects()) {
                    val baseQuestion =
                        QSBaseQuestionParser.create(questionMap) ?: continue
                    screenerQuestions.add(baseQuestion)
                }
                screenerQuestionsMutableList = screenerQuestions
            } else {
                screenerQuestionsMutableList = emptyList()
            }

            return QuickSurvey(
                completedHumanReadableDate = json.optString("completedHumanReadableDate"),
                currentEarningsCents = json.optInt("currentEarningsCents"),
                firestoreId = json.getString("firestoreId"),
                screenerQuestions = screenerQuestionsMutableList,
                lockedText = json.optString("lockedText", null),
                quickSurveyTemplateId = json.getString("quickSurveyTemplateId"),
                source = SurveyModelSource.create(json.getString("source")),
                surveySource = SurveySource.create(json.getString("surveySource")),
                surveyState = SurveyState.create(json.getString("surveyState")),
                surveyType = SurveyType.create(json.getString("surveyType")),
                userEarningsCents = json.getInt("userEarningsCents"),
                userEarningsString = json.getString("userEarningsString"),
                userEarningsTerminateCents = json.getInt("userEarningsTerminateCents"),
                userEarningsTerminateString = json.getString("userEarningsTerminateString"),
                userEstimatedDurationSeconds = json.getInt("userEstimatedDurationSeconds"),
                userEstimatedDurationString = json.getString("userEstimatedDurationString"),
                questions = questions
            )
        }
    }

    /**
     * Each question's toJson result becomes one list entry, in question order. The logged text
     * comes from a second toJson call, not from the stored map.
     */
    fun questionsToJSON() : List<Map<String,Any?>> {

        return  questions.map {
            val map = it.toJson()
            DebugLog.log(it.toJson().toString())
            map
        }
    }

    /**
     * Neither question list is included here; only `questionsToJSON` serialises `questions`. Enums
     * are written with toString(), and currentEarningsCents and lockedText may appear as null
     * values.
     */
    override fun toJSON(): Map<String, Any?> {
        return mapOf(
            "completedHumanReadableDate" to completedHumanReadableDate,
            "currentEarningsCents" to this.currentEarningsCents,
            "firestoreId" to this.firestoreId,
            "lockedText" to this.lockedText,
            "quickSurveyTemplateId" to this.quickSurveyTemplateId,
            "source" to this.source.toString(),
            "surveySource" to this.surveySource.toString(),
            "surveyState" to this.surveyState.toString(),
            "surveyType" to this.surveyType.toString(),
            "userEarningsCents" to this.userEarningsCents,
            "userEarningsString" to this.userEarningsString,
            "userEarningsTerminateCents" to this.userEarningsTerminateCents,
            "userEarningsTerminateString" to this.userEarningsTerminateString,
            "userEstimatedDurationSeconds" to this.userEstimatedDurationSeconds,
            "userEstimatedDurationString" to this.userEstimatedDurationString
        )
    }

    /**
     * A return value of 0 means no special contents, such as file descriptors, are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in CREATOR.createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(completedHumanReadableDate)
        // A leading flag tells whether currentEarningsCents follows.
        if(currentEarningsCents != null) {
            dest.writeInt(1)
            dest.writeInt(currentEarningsCents)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(firestoreId)

        // The size is written first so the reader knows how many writeValue entries follow. Each
        // question must be a type that writeValue supports, or writing throws at runtime.
        dest.writeInt(screenerQuestions.size)
        screenerQuestions.forEach {
            dest.writeValue(it)
        }

        // `name` is written rather than toString() because the reader restores the value with
        // valueOf.
        dest.writeString(source.name)

        dest.writeString(surveySource.name)

        dest.writeString(surveyState.name)

        dest.writeString(surveyType.name)

        dest.writeInt(userEarningsCents)
        dest.writeString(userEarningsString)
        dest.writeInt(userEarningsTerminateCents)
        dest.writeString(userEarningsTerminateString)
        dest.writeInt(userEstimatedDurationSeconds)
        dest.writeString(userEstimatedDurationString)

        // writeString accepts null, which readString returns as null.
        dest.writeString(lockedText)

        dest.writeInt(questions.size)
        questions.forEach {
            dest.writeValue(it)
        }

        // This is the last field written and the last one createFromParcel reads.
        dest.writeString(quickSurveyTemplateId)
    }
}
