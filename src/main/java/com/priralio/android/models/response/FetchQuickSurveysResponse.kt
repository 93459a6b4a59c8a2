/*
 * Declares the nullable fields shared by quick survey responses, which the live and dummy variants
 * extend with their own questions list, so callers must null-check each value.
 */
package com.priralio.android.models.response

import com.priralio.android.models.SurveyQuestionModel

/**
 * Interface representing the Quick Surveys JSON Response we get from the backend
 */
interface FetchQuickSurveysResponse {
    /**
     * Earnings come as whole cents and, separately, as a display string.
     */
    val userEarningsCents: Int?
    val userEstimatedDurationSeconds: Int?
    val userEarningsString: String?
    val createdTimestamp: Int?
    val firestoreId: String?
    val userId: String?
    val screenerQuestions: List<SurveyQuestionModel>?
    val topic: String?
    val source: String?
    val quickSurveyTemplateId: String?
    val clientState: String?
    val backgroundImageUrl: String?
    val payout: Int?
    val sleekNuxIndex: Int?
    val userEarningsTerminateCents: Int?
    val userEarningsTerminateString: String?
    val userEstimatedDurationString: String?
}
