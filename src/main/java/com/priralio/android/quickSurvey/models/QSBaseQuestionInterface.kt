package com.priralio.android.quickSurvey.models

/**
 * Common shape for quick-survey questions; the format tells callers which concrete kind of
 * question they hold.
 */
interface QSBaseQuestionInterface {
    val format: SurveyQuestionFormat

    val questionText: String

    fun toJson(): Map<String, Any?>
}
