/*
 * Same shape for a sweepstake survey: its ID plus the screener questions holding the user's
 * responses.
 */
package com.priralio.android.models.request

import androidx.annotation.Keep

import com.priralio.android.models.SurveyQuestionModel

import java.io.Serializable

@Keep
data class CompleteSweepstakeScreenerRequest(
    val sweepstakeSurveyId: String,
    val screenerQuestionsWithResponses: List<SurveyQuestionModel>,
): Request, Serializable
