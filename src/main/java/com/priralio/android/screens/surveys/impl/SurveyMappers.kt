package com.priralio.android.screens.surveys.impl

import android.content.Context
import app.shared.core.data.surveys.models.QuickSurvey
import com.priralio.android.R
import com.priralio.android.core.ResultListener
import com.priralio.android.models.SurveyQuestionModel
import com.priralio.android.models.response.FetchLiveSurveysResponse
import com.priralio.android.screens.surveys.models.LiveQuickSurveyPresentation
import com.priralio.android.screens.surveys.models.LiveQuickSurveyPresentation.Question.InputQuestion
import com.priralio.android.screens.surveys.models.SweepstakesSurveyPresentation
import com.priralio.android.ui.questions.models.SelectionOption
import com.priralio.android.ui.questions.models.answers.Answer
import com.priralio.android.ui.questions.models.answers.MultiSelectAnswerInput
import com.priralio.android.ui.questions.models.questions.MultiSelectQuestionInput
import com.priralio.android.ui.questions.models.questions.Question
import com.priralio.android.ui.questions.models.questions.SingleSelectQuestionInput
import com.priralio.android.ui.questions.models.questions.SubmittableInput.SubmitText
import com.priralio.android.ui.questions.models.questions.TextQuestionInput
import common.core.app.domain.Converter
import javax.inject.Inject

/**
 * The server's survey question as the question of a survey page; intro and complete pages are not
 * input questions.
 */
fun SurveyQuestionModel.toInputQuestion(): InputQuestion? {
    val id = questionId ?: firestoreId.orEmpty()
    return when (format) {
        "SingleChoice" -> InputQuestion.SingleChoice(id, responseOptions.orEmpty(), questionText.orEmpty(), this)
        "MultipleChoice" -> InputQuestion.MultipleChoice(id, randomize == true, responseOptions.orEmpty(), questionText.orEmpty(), this)
        "FreeResponse" -> InputQuestion.FreeResponse(id, numerical == true, minCharCount ?: 0, questionText.orEmpty(), this)
        else -> null
    }
}

private fun minutes(seconds: Int?) = "${maxOf(1, ((seconds ?: 0) + 59) / 60)} min"

fun FetchLiveSurveysResponse.QuickSurvey.toPresentation(): LiveQuickSurveyPresentation {
    val models = questions.orEmpty()
    val intro = models.first { it.format == "Intro" }
    val complete = models.first { it.format == "Complete" }
    val survey = QuickSurvey(firestoreId.orEmpty(), topic.orEmpty(), userEarningsString.orEmpty(),
        minutes(userEstimatedDurationSeconds), backgroundImageUrl.orEmpty(), screenerQuestions?.mapNotNull { it.toInputQuestion() })
    return LiveQuickSurveyPresentation(
        templateId = quickSurveyTemplateId.orEmpty(),
        survey = survey,
        intro = LiveQuickSurveyPresentation.Question.Intro(intro.questionId.orEmpty(), intro.waitDurationSeconds ?: 0,
            topic.orEmpty(), userEarningsString.orEmpty(), intro.questionText.orEmpty(), intro),
        questions = models.mapNotNull { it.toInputQuestion() },
        complete = LiveQuickSurveyPresentation.Question.Complete(complete.questionId.orEmpty(), userEarningsCents ?: 0,
            userEarningsString.orEmpty(), complete.questionText.orEmpty(), complete),
        state = LiveQuickSurveyPresentation.State.values().firstOrNull { it.name == clientState }
            ?: LiveQuickSurveyPresentation.State.LIVE,
        source = this
    )
}

fun FetchLiveSurveysResponse.SweepstakeSurveys.toPresentation() = SweepstakesSurveyPresentation(
    id = firestoreId.orEmpty(),
    sweepstakeEarnings = userSweepstakesString.orEmpty(),
    reward = userEarningsString.orEmpty(),
    rewardAmount = userEarningsCents ?: 0,
    terminatedReward = userEarningsTerminateString.orEmpty(),
    background = backgroundImageUrl.orEmpty(),
    time = minutes(userEstimatedDurationSeconds),
    infoBackgroundColor = cardColor.orEmpty(),
    image = backgroundImageUrl.orEmpty(),
    status = lockedText?.let { SweepstakesSurveyPresentation.Status.Locked(it) }
        ?: SweepstakesSurveyPresentation.Status.Open(entryURL.orEmpty()),
    state = SweepstakesSurveyPresentation.State.values().firstOrNull { it.name == clientState }
        ?: SweepstakesSurveyPresentation.State.LIVE,
    eurekaSource = source.orEmpty(),
    screenerQuestions = screenerQuestions?.mapNotNull { it.toInputQuestion() },
    source = this
)

/**
 * Each question's server model with the user's answer to it filled in.
 */
fun List<LiveQuickSurveyPresentation.Question>.withResponses(answers: List<Answer>): List<SurveyQuestionModel> = map { question ->
    when (val input = answers.firstOrNull { it.question.id == question.id }?.input) {
        null -> question.source
        is MultiSelectAnswerInput -> question.source.copy(responses = input.selectedOptions.map { it.text })
        else -> question.source.copy(response = input.valueToString())
    }
}

/**
 * A survey's input questions as the pages of the questions screen.
 */
class InputQuestionConverter @Inject constructor(private val context: Context) : Converter<InputQuestion, Question> {
    override fun convert(input: List<InputQuestion>?, listener: ResultListener<List<Question>>) {
        if (input.isNullOrEmpty()) return listener.onFailure(NoQuestions)
        val next = SubmitText(context.getString(R.string.question_next))
        listener.onSuccess(input.map { question ->
            val page = when (question) {
                is InputQuestion.SingleChoice -> SingleSelectQuestionInput(next, question.options.map { SelectionOption(it) })
                is InputQuestion.MultipleChoice -> MultiSelectQuestionInput(next,
                    question.options.map { SelectionOption(it) }.let { if (question.randomize) it.shuffled() else it })
                is InputQuestion.FreeResponse -> TextQuestionInput(next, context.getString(R.string.question_answer_hint),
                    if (question.numerical) TextQuestionInput.Config.ZIP else TextQuestionInput.Config.DEFAULT,
                    if (question.numerical) TextQuestionInput.Lines.SINGLE else TextQuestionInput.Lines.MULTI)
            }
            Question(question.id, question.text, Question.TextStyle.LARGE, listOf(Question.Gravity.TOP), page)
        })
    }

    object NoQuestions : ResultListener.Failure {
        override val message = "The survey has no questions"
    }
}
