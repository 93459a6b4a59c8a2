/*
 * Quick-survey result whose completed count and survey may each be null, so readers must check
 * both before use.
 */
package com.priralio.android.models.response

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class HandleQuickSurveyResponse(
    val quickSurveysCompleted: Int?,
    val quickSurvey: FetchLiveSurveysResponse.QuickSurvey?,
) : Serializable, Response
