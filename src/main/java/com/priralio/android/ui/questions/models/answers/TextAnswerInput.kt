/*
 * Wraps a free-text answer as a parcelable answer input whose string is both its parcel payload
 * and its valueToString result.
 */
package com.priralio.android.ui.questions.models.answers

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep


@Keep
data class TextAnswerInput(val text: String) : AnswerInput, Parcelable {
    companion object CREATOR : Parcelable.Creator<TextAnswerInput> {
        override fun createFromParcel(parcel: Parcel): TextAnswerInput {
            // Reads the single string that writeToParcel wrote; a null in the parcel throws at the
            // non-null assertion.
            return TextAnswerInput(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TextAnswerInput?> {
            return arrayOfNulls(size)
        }
    }

    override fun valueToString(): String {
        return text
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }
}
