/*
 * Pairs a question with the user's input and parcels both, writing the question's own fields first
 * and then the input through writeValue.
 */
package com.priralio.android.ui.questions.models.answers

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.priralio.android.ui.questions.models.questions.Question


@Keep
data class Answer(
  val question: Question,
  val input: AnswerInput
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Answer> {
        override fun createFromParcel(parcel: Parcel): Answer {
            // writeValue records the value's type, so readValue can rebuild whichever AnswerInput
            // was written using this class's loader. The cast throws if the stored value is not an
            // AnswerInput.
            return Answer(Question.CREATOR.createFromParcel(parcel),
            parcel.readValue(AnswerInput::class.java.classLoader) as AnswerInput

            )
        }

        override fun newArray(size: Int): Array<Answer?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        question.writeToParcel(parcel,0)
        parcel.writeValue(input)
    }
}
