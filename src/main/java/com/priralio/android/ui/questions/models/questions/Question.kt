/*
 * Models one question: its id, text, text style, list of gravity values, submittable input and
 * error config, and puts all of them into a parcel. Enums are stored by name and rebuilt with
 * valueOf. The gravity list is stored as a count followed by names. The input and error config go
 * through writeParcelable, so their concrete subclasses come back through this class's loader. The
 * error config is either a shared default instance or custom text.
 */
package com.priralio.android.ui.questions.models.questions

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep


@Keep
data class Question(
    val id: String,
    val text: String,
    val textStyle: TextStyle,
    val gravity: List<Gravity>,
    val input: SubmittableInput,
    val errorConfig: ErrorConfig = ErrorConfig.DefaultErrorConfig.DEFAULT
) :
    Parcelable {
    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            val id = parcel.readString()!!
            val text = parcel.readString()!!
            // valueOf throws IllegalArgumentException when the stored name matches no constant, so
            // renaming a constant breaks any parcel that holds the old name.
            val textStyle = TextStyle.valueOf(parcel.readString()!!)
            val numGravity = parcel.readInt()
            val gravity = mutableListOf<Gravity>().apply {
                for (i in 0 until numGravity) {
                    val gravity = parcel.readString()!!
                    add(Gravity.valueOf(gravity))
                }
            }
            val input : SubmittableInput = parcel.readParcelable<SubmittableInput>(Question::class.java.classLoader)!!
            // The non-null assertion throws when DefaultErrorConfig's creator returns null for a
            // stored flag of 0.
            val errorConfig : ErrorConfig = parcel.readParcelable<ErrorConfig>(Question::class.java.classLoader)!!
            return Question(id, text, textStyle, gravity, input, errorConfig)
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }

    @Keep
    enum class TextStyle {
        SMALL, LARGE
    }

    @Keep
    enum class Gravity {
        RIGHT, BOTTOM, LEFT, TOP
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
        parcel.writeString(textStyle.name)
        parcel.writeInt(gravity.size)
        gravity.forEach {
            parcel.writeString(it.name)
        }
        // writeParcelable records the concrete class, which lets readParcelable pick the matching
        // creator for whatever SubmittableInput implementation is stored.
        parcel.writeParcelable(input, flags)
        parcel.writeParcelable(errorConfig, flags)
    }

    sealed class ErrorConfig private constructor(): Parcelable {

        class DefaultErrorConfig private constructor() : ErrorConfig() {
            /**
             * This creator also holds the single DEFAULT instance, so every default config read
             * from a parcel is that same object.
             */
            companion object CREATOR : Parcelable.Creator<DefaultErrorConfig?> {
                @JvmField
                val DEFAULT: DefaultErrorConfig = DefaultErrorConfig()

                override fun createFromParcel(parcel: Parcel): DefaultErrorConfig? {
                    val default = parcel.readInt()
                    // Any non-zero flag returns DEFAULT, and only 0 gives null.
                    return if (default != 0) DEFAULT else null
                }

                override fun newArray(size: Int): Array<DefaultErrorConfig?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Use an int for defaults
                parcel.writeInt(1)
            }
        }

        @Keep
        data class Custom(val text: String) : ErrorConfig() {
            companion object CREATOR : Parcelable.Creator<Custom> {
                override fun createFromParcel(parcel: Parcel): Custom {
                    return Custom(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Custom?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(text)
            }
        }
    }
}
