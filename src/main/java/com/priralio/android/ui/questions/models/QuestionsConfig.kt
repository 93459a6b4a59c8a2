/*
 * Holds the list of questions and two display flags, and flattens them into a Parcel so they can
 * be passed between Android components. writeToParcel and createFromParcel must keep the same
 * order: the question count, then each question, then the two flags as ints.
 */
package com.priralio.android.ui.questions.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.priralio.android.ui.questions.models.questions.Question

@Keep
data class QuestionsConfig(
  val questions: List<Question>,
  val hideProgressBar: Boolean,
  val showSmartScreenerText: Boolean = false,
) : Parcelable {
  companion object CREATOR : Parcelable.Creator<QuestionsConfig> {
      override fun createFromParcel(parcel: Parcel): QuestionsConfig {
          // The count written first sizes the list and bounds the loop, and a count of 0 gives an
          // empty question list.
          val size = parcel.readInt()
          val arrayList = ArrayList<Question>(size)
          for (i in 0 until size) {
              arrayList.add(Question.CREATOR.createFromParcel(parcel))
          }
          // The flags are stored as ints, so any nonzero value reads back as true and 0 reads back
          // as false.
          return QuestionsConfig(
              arrayList,
              parcel.readInt() != 0,
              parcel.readInt() != 0
          )
      }

      override fun newArray(size: Int): Array<QuestionsConfig?> {
          return arrayOfNulls(size)
      }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(questions.size)
      questions.forEach {
          it.writeToParcel(parcel, 0)
      }
      parcel.writeInt(if (hideProgressBar) 1 else 0)
      parcel.writeInt(if (showSmartScreenerText) 1 else 0)
  }
}
