package com.priralio.android.ui.questions.models.questions

import android.os.Parcelable

import androidx.annotation.Keep

import com.priralio.android.ui.questions.models.questions.SubmittableInput.SubmitText

import kotlinx.parcelize.Parcelize

/**
 * Data object containing information and model config to be used to construct a Text Question View
 *
 * @property submitText Data object containing information on how to display submit text for the
 * input data class
 * @property hintText Hint text of the input
 * @property type Field used to determine view type for text view
 * @property descriptionText Optional description text
 */
@Keep
@Parcelize
data class TextQuestionInput(
    override val submitText: SubmitText,
    val hintText: String,
    val config: Config,
    val type: Lines,
    val descriptionText: String? = null
) : Parcelable, SubmittableInput {

    /**
     * The config of the text field
     */
    @Keep
    enum class Config {
        /**
         * Config and Lines are independent, so any pairing such as PASSWORD with MULTI is accepted
         * here.
         */
        EMAIL,
        PASSWORD,
        ZIP,
        DEFAULT
    }

    /**
     * Determines number of lines per question input
     */
    @Keep
    enum class Lines {
        /**
         * Only two line modes exist, so a when over Lines needs no else branch.
         */
        SINGLE,
        MULTI
    }
}
