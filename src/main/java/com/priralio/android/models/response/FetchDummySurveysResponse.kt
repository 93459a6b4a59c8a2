/*
 * Models a response with an optional banner and two optional lists of dummy survey entries, one
 * for sweepstakes surveys and one for quick surveys. Each nested entry type overrides every
 * property of a shared interface, so code written against FetchSweepstakesSurveysResponse or
 * FetchDummyQuickSurveysResponse can use these entries too. All classes are Serializable and carry
 * @Keep.
 */
package com.priralio.android.models.response

import androidx.annotation.Keep
import com.priralio.android.models.SurveyQuestionModel
import java.io.Serializable

@Keep
data class FetchDummySurveysResponse(
    val banner: BannerResponse?,
    val dummySweepstakeSurveys: List<DummySweepstakeSurveys>?,
    val dummyQuickSurveys: List<DummyQuickSurveys>?,
) : Serializable, Response {
    /**
     * Amounts appear both as integer cents and as ready-made strings, and the two forms are not
     * tied to each other here.
     */
    @Keep
    data class DummySweepstakeSurveys(
        override val lockedText: String?,
        override val backgroundImageUrl: String?,
        override val entryURL: String?,
        override val userSweepstakesString: String?,
        override val topic: String?,
        override val userEstimatedDurationString: String?,
        override val userEarningsTerminateCents: Int?,
        override val createdTimestamp: Int?,
        override val source: String?,
        override val userEstimatedDurationSeconds: Int?,
        override val firestoreId: String?,
        override val userEarningsCents: Int?,
        override val userEarningsString: String?,
        override val clientState: String?,
        override val cardColor: String?,
        override val userSweepstakesCents: Int?,
        override val userEarningsTerminateString: String?,
        override val userId: String?,
        override val screenerQuestions: List<SurveyQuestionModel>?,
    ) : Serializable, FetchSweepstakesSurveysResponse

    /**
     * Unlike the sweepstakes entry, this type adds a payout, a template id and a plain list of
     * question strings.
     */
    @Keep
    data class DummyQuickSurveys(
        override val backgroundImageUrl: String?,
        override val topic: String?,
        override val payout: Int?,
        override val userEstimatedDurationString: String?,
        override val quickSurveyTemplateId: String?,
        override val userEarningsTerminateCents: Int?,
        override val questions: List<String>?,
        override val createdTimestamp: Int?,
        override val source: String?,
        override val userEstimatedDurationSeconds: Int?,
        override val sleekNuxIndex: Int?,
        override val userEarningsCents: Int?,
        override val userEarningsString: String?,
        override val firestoreId: String?,
        override val clientState: String?,
        override val userEarningsTerminateString: String?,
        override val userId: String?,
        override val screenerQuestions: List<SurveyQuestionModel>?,
    ) : Serializable, FetchDummyQuickSurveysResponse
}
