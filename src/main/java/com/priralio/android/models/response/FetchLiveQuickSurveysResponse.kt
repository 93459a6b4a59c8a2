package com.priralio.android.models.response

import com.priralio.android.models.SurveyQuestionModel

/**
 * Interface representing the Live Quick Surveys JSON Response we get from the backend
 */
interface FetchLiveQuickSurveysResponse : FetchQuickSurveysResponse {
    /**
     * Live surveys add a start timestamp and typed questions; like inherited fields, both may be
     * null.
     */
    val startTimestamp: Int?
    val questions: List<SurveyQuestionModel>?
}
