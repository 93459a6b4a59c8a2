/*
 * Wraps the one option a user picked. Parcelling is handed entirely to that option, and the
 * display value is the option's text.
 */
package com.priralio.android.ui.questions.models.answers

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.priralio.android.ui.questions.models.SelectionOption


@Keep
data class SingleSelectAnswerInput(val selectedOption: SelectionOption) : AnswerInput, Parcelable {

  companion object CREATOR : Parcelable.Creator<SingleSelectAnswerInput> {
      /**
       * Reads exactly what writeToParcel wrote: one option, with no count or type tag before it.
       */
      override fun createFromParcel(parcel: Parcel): SingleSelectAnswerInput {
          return SingleSelectAnswerInput(SelectionOption.CREATOR.createFromParcel(parcel)
          )
      }

      override fun newArray(size: Int): Array<SingleSelectAnswerInput?> {
          return arrayOfNulls(size)
      }
  }

override fun describeContents(): Int {
    return 0
}

  override fun valueToString(): String {
    // Only the text is shown, and the option's selected flag plays no part in the displayed value.
    return selectedOption.text
  }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        selectedOption.writeToParcel(parcel,0)
    }

}
