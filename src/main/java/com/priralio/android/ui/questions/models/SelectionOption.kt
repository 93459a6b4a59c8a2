/*
 * An option's text and its selected state, written to a Parcel as a string followed by an int flag
 * and read back in the same order.
 */
package com.priralio.android.ui.questions.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SelectionOption(
  val text: String,
  val isSelected: Boolean = false,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SelectionOption> {
        override fun createFromParcel(parcel: Parcel): SelectionOption {
            // The !! makes a null string read from the parcel throw rather than build an option. A
            // flag of 1 is read back as selected.
            return SelectionOption(
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SelectionOption?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(if (isSelected) 1 else 0)
    }
}
