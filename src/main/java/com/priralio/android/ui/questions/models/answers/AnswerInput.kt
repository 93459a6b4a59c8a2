package com.priralio.android.ui.questions.models.answers

/**
 * What the user answered to a question, as the text sent to the server.
 */
interface AnswerInput {
    fun valueToString(): String
}
