/*
 * Carries a birthday question's submit text, age limit and optional current choice across a
 * parcel. writeToParcel and createFromParcel must keep the same order: submit text, then age
 * limit, then a presence flag followed by the choice only when it is set.
 */
package com.priralio.android.ui.questions.models.questions

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.priralio.android.ui.questions.models.questions.SubmittableInput.SubmitText

@Keep
data class BirthdayQuestionInput(
    override val submitText: SubmitText,
    val ageLimit: Long,
    val currentChoice: Long? = null,
) : Parcelable, SubmittableInput {

    companion object CREATOR : Parcelable.Creator<BirthdayQuestionInput> {
        override fun createFromParcel(parcel: Parcel): BirthdayQuestionInput {
            return BirthdayQuestionInput(
                parcel.readParcelable<SubmitText>(BirthdayQuestionInput::class.java.classLoader)!!,
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<BirthdayQuestionInput?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(submitText, flags)
        parcel.writeLong(ageLimit)
        // A 1 or 0 flag comes before the optional choice because writeLong cannot store null. For
        // example, a null choice writes only 0, while a choice of 42 writes 1 and then 42.
        if (currentChoice != null) {
            parcel.writeInt(1)
            parcel.writeLong(currentChoice)
        } else {
            parcel.writeInt(0)
        }
    }
}
