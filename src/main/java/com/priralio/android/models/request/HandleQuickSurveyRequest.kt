/*
 * Bundles a finished quick survey: its id, its template id, each question with its response, the
 * user, and the completion time.
 */
package com.priralio.android.models.request

import androidx.annotation.Keep
import com.priralio.android.models.SurveyQuestionModel
import java.io.Serializable

@Keep
data class HandleQuickSurveyRequest(
    val quickSurveyId: String,
    val quickSurveyTemplateId: String,
    val questionsWithResponses: List<SurveyQuestionModel>,
    val userId: String,
    val completedHumanReadableDate: String
) : Request, Serializable
