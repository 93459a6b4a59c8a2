/*
 * Keeps the options a user picked and parcels them as a count followed by each option. For
 * display, it joins the options' texts with commas.
 */
package com.priralio.android.ui.questions.models.answers

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.priralio.android.ui.questions.models.SelectionOption


@Keep
data class MultiSelectAnswerInput(val selectedOptions: List<SelectionOption>) : AnswerInput, Parcelable {
    companion object CREATOR : Parcelable.Creator<MultiSelectAnswerInput> {
        override fun createFromParcel(parcel: Parcel): MultiSelectAnswerInput {
            // The leading count tells the loop how many options to read back, and a count of 0
            // gives an empty list.
            val size = parcel.readInt()
            val arrayList = ArrayList<SelectionOption>(size)
            for (i in 0 until size) {
                arrayList.add(SelectionOption.CREATOR.createFromParcel(parcel))
            }
            return MultiSelectAnswerInput(arrayList)
        }

        override fun newArray(size: Int): Array<MultiSelectAnswerInput?> {
            return arrayOfNulls(size)
        }
    }

  override fun valueToString(): String {
    // The texts are joined with no spaces, so options "Red" and "Blue" give "Red,Blue". An empty
    // list gives an empty string.
    return selectedOptions.joinToString(",", transform = OptionTextMapper)
  }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count has to come before the options so that createFromParcel knows how many to
        // read.
        parcel.writeInt(selectedOptions.size)
        selectedOptions.forEach {
            it.writeToParcel(parcel,0)
        }
    }

  /**
   * A named function object used as the joinToString transform, which maps each option to its text
   * only.
   */
  private object OptionTextMapper : (SelectionOption) -> CharSequence {
    override fun invoke(option: SelectionOption): CharSequence = option.text
  }
}
