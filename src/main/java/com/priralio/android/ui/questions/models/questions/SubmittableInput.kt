package com.priralio.android.ui.questions.models.questions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The input a question asks for, with the text of the button that submits it.
 */
interface SubmittableInput : Parcelable {
    val submitText: SubmitText

    @Parcelize
    data class SubmitText(val text: String) : Parcelable
}
