package com.priralio.android.models.response

/**
 * Interface representing the Dummy Quick Surveys JSON Response we get from the backend
 */
interface FetchDummyQuickSurveysResponse : FetchQuickSurveysResponse {
    /**
     * Dummy surveys list their questions as plain strings, while the live variant uses
     * SurveyQuestionModel.
     */
    val questions: List<String>?
}
