/*
 * Declares the read-only shape of one sweepstakes survey entry as an interface with only nullable
 * properties, so implementers decide where each value comes from.
 */
package com.priralio.android.models.response

import com.priralio.android.models.SurveyQuestionModel

interface FetchSweepstakesSurveysResponse {

    /**
     * Several values come in pairs: a String for display and an Int named with Cents or Seconds.
     * Nothing here keeps the two values of a pair in agreement.
     */
    val userId: String?
    val clientState: String?
    val createdTimestamp: Int?
    val firestoreId: String?
    val userEarningsTerminateString: String?
    val userEarningsTerminateCents: Int?
    val userEarningsString: String?
    val userEstimatedDurationString: String?
    val userEstimatedDurationSeconds: Int?
    val userEarningsCents: Int?
    val userSweepstakesString: String?
    val userSweepstakesCents: Int?
    val entryURL: String?
    val topic: String?
    val source: String?
    val backgroundImageUrl: String?
    val screenerQuestions: List<SurveyQuestionModel>?
    val lockedText: String?
    val cardColor: String?
}
