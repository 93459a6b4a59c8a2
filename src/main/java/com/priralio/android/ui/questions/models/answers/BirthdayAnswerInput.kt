/*
 * Stores a birthday as a Long timestamp, parcels it as a single long, and formats it as
 * month/day/year text for display.
 */
package com.priralio.android.ui.questions.models.answers

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.mobile.base.core.formatting.date.DateFormatter
import app.mobile.base.core.formatting.date.DatePattern

import java.util.Date

@Keep
data class BirthdayAnswerInput(
  val date: Long
) : AnswerInput, Parcelable {

    companion object CREATOR : Parcelable.Creator<BirthdayAnswerInput> {
        override fun createFromParcel(parcel: Parcel): BirthdayAnswerInput {
            return BirthdayAnswerInput(
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<BirthdayAnswerInput?> {
            return arrayOfNulls(size)
        }
    }

  /**
   * java.util.Date reads the Long as milliseconds since the epoch. A new formatter is built on
   * each call, and the pattern gives a two-digit month and day and a four-digit year, such as
   * 03/07/1990.
   */
  override fun valueToString(): String {
    return DateFormatter
      .builder()
      .pattern(DatePattern("MM/dd/yyyy"))
      .build()
      .create()
      .format(Date(date))
  }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This single long is the only thing written, which matches the single readLong in
        // createFromParcel.
        parcel.writeLong(date)
    }
}
