package com.priralio.android.ui.questions.models.questions

import android.os.Parcelable

import androidx.annotation.Keep

import com.priralio.android.ui.questions.models.SelectionOption
import com.priralio.android.ui.questions.models.questions.SubmittableInput.SubmitText

import kotlinx.parcelize.Parcelize

/**
 * Model representing the SingleSelectQuestion
 *
 * @property submitText Data object containing information on how to display submit text for the
 * input
 */
@Keep
@Parcelize
data class SingleSelectQuestionInput(
    override val submitText: SubmitText,
    val options: List<SelectionOption>
) : Parcelable, SubmittableInput
