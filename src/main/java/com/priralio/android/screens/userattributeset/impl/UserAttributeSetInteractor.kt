package com.priralio.android.screens.userattributeset.impl

import android.content.Context
import com.priralio.android.R
import com.priralio.android.core.NetworkClient
import com.priralio.android.core.ResultListener
import com.priralio.android.models.request.SetUserAttributeRequest
import com.priralio.android.screens.profile.models.UserAttributePresentation.UserAttribute
import com.priralio.android.screens.profile.models.UserAttributePresentation.UserAttribute.UserAttributeQuestionFormat
import com.priralio.android.screens.userattributeset.UserAttributeSetContract
import com.priralio.android.ui.questions.models.SelectionOption
import com.priralio.android.ui.questions.models.questions.BirthdayQuestionInput
import com.priralio.android.ui.questions.models.questions.MultiSelectQuestionInput
import com.priralio.android.ui.questions.models.questions.Question
import com.priralio.android.ui.questions.models.questions.SingleSelectQuestionInput
import com.priralio.android.ui.questions.models.questions.SubmittableInput.SubmitText
import lib.app.core.base.QuestionConverter
import javax.inject.Inject

/**
 * Saves the user's answer to an attribute on the server.
 */
class UserAttributeSetInteractor @Inject constructor(private val network: NetworkClient) : UserAttributeSetContract.Interactor {
    override fun saveAnswers(id: String, answers: List<String>, listener: ResultListener<Unit>) =
        network.call("setUserAttribute", SetUserAttributeRequest(id, answers), Unit::class.java, listener)
}

/**
 * An attribute as the question that asks for it, with the user's current answer chosen.
 */
class AttributeQuestionConverter @Inject constructor(private val context: Context) :
    QuestionConverter<UserAttribute, Question> {
    override fun convert(input: UserAttribute, listener: ResultListener<Question>) {
        val save = SubmitText(context.getString(R.string.attribute_save))
        val options = input.responseOptions.map { SelectionOption(it, it in input.responses) }
        val page = when (input.format) {
            UserAttributeQuestionFormat.SingleChoice -> SingleSelectQuestionInput(save, options)
            UserAttributeQuestionFormat.Checkbox -> MultiSelectQuestionInput(save, options)
            UserAttributeQuestionFormat.DateSelector -> BirthdayQuestionInput(save, MINIMUM_AGE)
        }
        listener.onSuccess(Question(input.firestoreId, input.formalQuestion, Question.TextStyle.LARGE, listOf(Question.Gravity.TOP), page))
    }

    companion object {
        const val MINIMUM_AGE = 18L
    }
}
