/*
 * Describes one sweepstakes survey entry and lets Android pass it between components through
 * hand-written Parcelable code. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so adding, removing or reordering a
 * field means changing both together. The Status subtypes parcel themselves, while State travels
 * as its enum name.
 */
package com.priralio.android.screens.surveys.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.priralio.android.models.response.FetchSweepstakesSurveysResponse

import common.core.app.features.surveys.models.SurveyPresentation

@Keep
data class SweepstakesSurveyPresentation(
    override val id: String,
    val sweepstakeEarnings: String,
    val reward: String,
    val rewardAmount: Int,
    val terminatedReward: String,
    val background: String,
    val time: String,
    val infoBackgroundColor: String,
    val image: String,
    val status: Status,
    val state: State,
    val eurekaSource: String,
    override val screenerQuestions: List<LiveQuickSurveyPresentation.Question.InputQuestion>?,
    val source: FetchSweepstakesSurveysResponse
) : SurveyPresentation, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(id)
        writeString(sweepstakeEarnings)
        writeString(reward)
        writeInt(rewardAmount)
        writeString(terminatedReward)
        writeString(background)
        writeString(time)
        writeString(infoBackgroundColor)
        writeString(image)
        // writeParcelable also records the concrete class name, which lets readParcelable rebuild
        // the right subtype, Open or Locked.
        writeParcelable(status, flags)
        // Only the name is written, so State.valueOf on the reading side throws
        // IllegalArgumentException for any name that is no longer a constant.
        writeString(state.name)
        writeString(eurekaSource)
        // Presence flag first, then the size and the items
        if (screenerQuestions != null) {
            // With two questions this writes 1, 2 and then the two items. An empty list writes 1
            // and 0, and null writes only 0, so null and empty stay distinct after reading.
            parcel.writeInt(1)
            parcel.writeInt(screenerQuestions.size)
            screenerQuestions.forEach { writeParcelable(it, flags) }
        } else {
            parcel.writeInt(0)
        }
        // writeValue puts a type tag before the object, and the matching readValue at the end of
        // createFromParcel relies on that tag.
        writeValue(source)
    }

    sealed class Status : Parcelable {
        @Keep
        data class Open(val url: String) : Status() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                writeString(url)
            }

            companion object CREATOR : Parcelable.Creator<Open> {
                /**
                 * The !! turns a null string read from the parcel into a NullPointerException
                 * instead of an Open with a null url.
                 */
                override fun createFromParcel(parcel: Parcel): Open = Open(parcel.readString()!!)

                override fun newArray(size: Int): Array<Open?> = arrayOfNulls(size)
            }
        }

        @Keep
        data class Locked(val text: String) : Status() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                writeString(text)
            }

            companion object CREATOR : Parcelable.Creator<Locked> {
                override fun createFromParcel(parcel: Parcel): Locked = Locked(parcel.readString()!!)

                override fun newArray(size: Int): Array<Locked?> = arrayOfNulls(size)
            }
        }
    }

    @Keep
    enum class State {
        STARTED,
        LIVE,
        COMPLETED,
        TERMINATED,
        FAILED_SCREENER,
        FAILED_SCREENER_QUOTA,
        TERMINATED_NO_REWARD,
        QUALITY_TERMINATED,
        OVERQUOTED,
        TERMINATED_FULL_REWARD
    }

    companion object CREATOR : Parcelable.Creator<SweepstakesSurveyPresentation> {
        /**
         * Each readString()!! fails with NullPointerException if the parcel held null at that
         * position, because every String field here is non-null.
         */
        override fun createFromParcel(parcel: Parcel): SweepstakesSurveyPresentation = parcel.run {
            SweepstakesSurveyPresentation(
                id = readString()!!,
                sweepstakeEarnings = readString()!!,
                reward = readString()!!,
                rewardAmount = readInt(),
                terminatedReward = readString()!!,
                background = readString()!!,
                time = readString()!!,
                infoBackgroundColor = readString()!!,
                image = readString()!!,
                status = readParcelable<Status>(SweepstakesSurveyPresentation::class.java.classLoader)!!,
                state = State.valueOf(readString()!!),
                eurekaSource = readString()!!,
                screenerQuestions = if (readInt() != 0) {
                    val list = mutableListOf<LiveQuickSurveyPresentation.Question.InputQuestion>()
                    // The first readInt above is the presence flag and this one is the count, so
                    // the loop reads exactly as many items as writeToParcel wrote.
                    repeat(readInt()) {
                        // Passing this class's class loader lets readParcelable find the question
                        // classes by the name that was written.
                        list.add(readParcelable<LiveQuickSurveyPresentation.Question.InputQuestion>(SweepstakesSurveyPresentation::class.java.classLoader)!!)
                    }
                    list
                } else null,
                source = readValue(FetchSweepstakesSurveysResponse::class.java.classLoader) as FetchSweepstakesSurveysResponse
            )
        }

        override fun newArray(size: Int): Array<SweepstakesSurveyPresentation?> = arrayOfNulls(size)
    }
}
