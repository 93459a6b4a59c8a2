/*
 * SweepstakeSurvey is an immutable survey record that can be built from a JSON object, sent
 * between Android components as a Parcel, and turned back into a key/value map. create reads a
 * server-style JSONObject and writeToParcel/CREATOR pass the same fields through a Parcel in one
 * fixed order. toJSON emits the same keys that create reads.
 */
package com.priralio.android.shared.models

import android.os.Parcel
import android.os.Parcelable
import com.priralio.android.quickSurvey.models.QSBaseQuestionInterface
import com.priralio.android.quickSurvey.models.QSBaseQuestionParser
import l1.SurveyMarker
import l1.jsonObjects
import org.json.JSONException
import org.json.JSONObject

data class SweepstakeSurvey(
    override val completedHumanReadableDate: String?,
    override val currentEarningsCents: Int?,
    override val firestoreId: String,
    override val screenerQuestions: List<QSBaseQuestionInterface>,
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
    val entryURL: String,
) : Parcelable, Survey, SurveyMarker {

    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents() = 0

    /** The write order is the parcel's format: CREATOR reads the fields back in the same order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(completedHumanReadableDate)
        // writeValue tags the value's type, so a null Int survives the trip and readValue returns
        // null rather than 0.
        dest.writeValue(currentEarningsCents)
        dest.writeString(firestoreId)
        dest.writeList(screenerQuestions)
        // The four enums travel by constant name and CREATOR rebuilds them with valueOf, so
        // renaming a constant makes older parcels throw IllegalArgumentException when read.
        listOf(source, surveySource, surveyState, surveyType).forEach { dest.writeString(it.name) }
        dest.writeInt(userEarningsCents)
        dest.writeString(userEarningsString)
        dest.writeInt(userEarningsTerminateCents)
        dest.writeString(userEarningsTerminateString)
        dest.writeInt(userEstimatedDurationSeconds)
        dest.writeString(userEstimatedDurationString)
        dest.writeString(lockedText)
        dest.writeString(entryURL)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SweepstakeSurvey> {
            override fun createFromParcel(p: Parcel): SweepstakeSurvey {
                // This class loader lets readValue and readList find the classes of the boxed Int
                // and of each screener question.
                val loader = SweepstakeSurvey::class.java.classLoader
                // The argument order must match writeToParcel exactly. The !! on required strings
                // turns a misaligned or corrupt parcel into a NullPointerException rather than a
                // half-built object.
                return SweepstakeSurvey(
                    p.readString(), p.readValue(loader) as Int?, p.readString()!!,
                    ArrayList<QSBaseQuestionInterface>().also { p.readList(it, loader) },
                    SurveyModelSource.valueOf(p.readString()!!), SurveySource.valueOf(p.readString()!!),
                    SurveyState.valueOf(p.readString()!!), SurveyType.valueOf(p.readString()!!),
                    p.readInt(), p.readString()!!, p.readInt(), p.readString()!!, p.readInt(), p.readString()!!,
                    p.readString(), p.readString()!!
                )
            }

            // Creates an empty, null-filled array of the requested size, as Parcelable.Creator
            // requires.
            override fun newArray(size: Int) = arrayOfNulls<SweepstakeSurvey>(size)
        }

        /**
         * Required keys are read with getString/getInt, so a missing or mistyped key aborts the
         * whole parse with JSONException.
         */
        @Throws(JSONException::class)
        fun create(json: JSONObject): SweepstakeSurvey {
            val screenerQuestions = if (json.has("screenerQuestions")) {
                val arr = json.getJSONArray("screenerQuestions").jsonObjects()
                // Questions the parser returns null for are dropped, so the list may be shorter
                // than the JSON array. It may also be empty when the key is absent.
                arr.mapNotNull { QSBaseQuestionParser.create(it) }
            } else emptyList()

            // optString yields an empty string, not null, when the key is missing, so this field
            // is never null after parsing.
            val completedHumanReadableDate = json.optString("completedHumanReadableDate")
            // A missing key gives 0 here rather than null, even though the field is nullable.
            val currentEarningsCents = json.optInt("currentEarningsCents")
            val entryURL = json.getString("entryURL")
            val firestoreId = json.getString("firestoreId")
            // An explicit null fallback is passed so an absent lockedText stays null instead of
            // becoming an empty string.
            val lockedText = json.optString("lockedText", null)
            val source = SurveyModelSource.create(json.getString("source"))
            val surveySource = SurveySource.create(json.getString("surveySource"))
            val surveyState = SurveyState.create(json.getString("surveyState"))
            val surveyType = SurveyType.create(json.getString("surveyType"))
            val userEarningsCents = json.getInt("userEarningsCents")
            val userEarningsString = json.getString("userEarningsString")
            val userEarningsTerminateCents = json.getInt("userEarningsTerminateCents")
            val userEarningsTerminateString = json.getString("userEarningsTerminateString")
            val userEstimatedDurationSeconds = json.getInt("userEstimatedDurationSeconds")
            val userEstimatedDurationString = json.getString("userEstimatedDurationString")

            return SweepstakeSurvey(
                completedHumanReadableDate,
                currentEarningsCents,
                firestoreId,
                screenerQuestions,
                source,
                surveySource,
                surveyState,
                surveyType,
                userEarningsCents,
                userEarningsString,
                userEarningsTerminateCents,
                userEarningsTerminateString,
                userEstimatedDurationSeconds,
                userEstimatedDurationString,
                lockedText,
                entryURL
            )
        }
    }

    /**
     * Each question serialises itself through its own toJson, in list order.
     */
    fun screenersToJson() =
        screenerQuestions.map { it.toJson() }

    /**
     * Enums are written with toString() here, while the parcel writes their name.
     */
    override fun toJSON(): Map<String, Any?> {
        return mapOf(
            "completedHumanReadableDate" to completedHumanReadableDate,
            "currentEarningsCents" to currentEarningsCents,
            "entryURL" to entryURL,
            "firestoreId" to firestoreId,
            "lockedText" to lockedText,
            "screenerQuestions" to screenersToJson(),
            "source" to source.toString(),
            "surveySource" to surveySource.toString(),
            "surveyState" to surveyState.toString(),
            "surveyType" to surveyType.toString(),
            "userEarningsCents" to userEarningsCents,
            "userEarningsString" to userEarningsString,
            "userEarningsTerminateCents" to userEarningsTerminateCents,
            "userEarningsTerminateString" to userEarningsTerminateString,
            "userEstimatedDurationSeconds" to userEstimatedDurationSeconds,
            "userEstimatedDurationString" to userEstimatedDurationString,
        )
    }
}
