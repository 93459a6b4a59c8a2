/*
 * Holds a multi-select question's submit text and its option list. The list goes into the parcel
 * as a count followed by each option's own fields. createFromParcel reads them back in that same
 * order, so the two methods must change together.
 */
package com.priralio.android.ui.questions.models.questions

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.priralio.android.ui.questions.models.SelectionOption

import com.priralio.android.ui.questions.models.questions.SubmittableInput.SubmitText

@Keep
data class MultiSelectQuestionInput(
    override val submitText: SubmitText,
    val options: List<SelectionOption>
) : Parcelable, SubmittableInput {
    companion object CREATOR : Parcelable.Creator<MultiSelectQuestionInput> {
        override fun createFromParcel(parcel: Parcel): MultiSelectQuestionInput {
            val text : SubmitText = parcel.readParcelable<SubmitText>(MultiSelectQuestionInput::class.java.classLoader)!!
            val size = parcel.readInt()
            val options = mutableListOf<SelectionOption>()
            // Reads exactly the count that writeToParcel wrote; a count of zero gives an empty
            // list.
            for (i in 0 until size) {
                options.add(SelectionOption.CREATOR.createFromParcel(parcel))
            }
            return MultiSelectQuestionInput(text, options)
        }

        override fun newArray(size: Int): Array<MultiSelectQuestionInput?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(submitText, flags)
        parcel.writeInt(options.size)
        for (option in options) {
            // Each option is written inline instead of through writeParcelable, so no class name
            // comes before it and the reader calls SelectionOption.CREATOR directly.
            option.writeToParcel(parcel, 0)
        }
    }
}
