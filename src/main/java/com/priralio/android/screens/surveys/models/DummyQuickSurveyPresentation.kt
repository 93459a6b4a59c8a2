/*
 * Wraps an existing QuickSurvey as a new subclass instance by copying each of its fields into the
 * superclass constructor; Parcelize writes only the wrapped survey.
 */
package com.priralio.android.screens.surveys.models

import androidx.annotation.Keep
import app.shared.core.data.surveys.models.QuickSurvey
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DummyQuickSurveyPresentation(
    val survey: QuickSurvey
) : QuickSurvey(
    id = survey.id,
    title = survey.title,
    reward = survey.reward,
    time = survey.time,
    image = survey.image,
    screenerQuestions = survey.screenerQuestions
)
