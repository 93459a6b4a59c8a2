/*
 * Holds the result of fetching live surveys: an optional banner plus nullable lists of sweepstake
 * surveys and quick surveys. Each nested survey class fills in its interface's properties through
 * constructor overrides. Every field is nullable, so callers must handle null for any value.
 */
package com.priralio.android.models.response

import androidx.annotation.Keep
import com.priralio.android.models.SurveyQuestionModel
import java.io.Serializable

@Keep
data class FetchLiveSurveysResponse(
    val banner: BannerResponse?,
    val sweepstakeSurveys: List<SweepstakeSurveys>?,
    val quickSurveys: List<QuickSurvey>?
) : Response, Serializable {
    /**
     * Nested classes must also be Serializable, because Java serialization of the outer response
     * fails on any non-serializable element in its lists.
     */
    @Keep
    data class QuickSurvey(
        override val clientState: String?,
        override val userEarningsString: String?,
        override val createdTimestamp: Int?,
        override val backgroundImageUrl: String?,
        override val userEarningsTerminateCents: Int?,
        override val startTimestamp: Int?,
        override val userEarningsTerminateString: String?,
        override val source: String?,
        override val payout: Int?,
        override val userEstimatedDurationSeconds: Int?,
        override val firestoreId: String?,
        override val userEstimatedDurationString: String?,
        override val quickSurveyTemplateId: String?,
        override val topic: String?,
        override val userId: String?,
        override val questions: List<SurveyQuestionModel>?,
        override val userEarningsCents: Int?,
        override val sleekNuxIndex: Int?,
        override val screenerQuestions: List<SurveyQuestionModel>?
    ) : Serializable, FetchLiveQuickSurveysResponse

    /**
     * Unlike QuickSurvey, this has no questions, payout, start time or template id, and adds
     * lockedText, sweepstakes amounts, cardColor and entryURL.
     */
    @Keep
    data class SweepstakeSurveys(
        override val lockedText: String?,
        override val userSweepstakesCents: Int?,
        override val clientState: String?,
        override val userEarningsString: String?,
        override val createdTimestamp: Int?,
        override val userSweepstakesString: String?,
        override val backgroundImageUrl: String?,
        override val userEarningsTerminateCents: Int?,
        override val userEarningsTerminateString: String?,
        override val source: String?,
        override val firestoreId: String?,
        override val userEstimatedDurationSeconds: Int?,
        override val userEstimatedDurationString: String?,
        override val cardColor: String?,
        override val entryURL: String?,
        override val userId: String?,
        override val topic: String?,
        override val screenerQuestions: List<SurveyQuestionModel>?,
        override val userEarningsCents: Int?
    ) : Serializable, FetchSweepstakesSurveysResponse
}
