/*
 * Holds the surveys screen content: an optional banner, sweepstakes surveys and quick surveys.
 * Live and Dummy carry identical fields, so callers tell them apart only by type, and a when over
 * this sealed class is exhaustive.
 */
package com.priralio.android.screens.surveys.models

import androidx.annotation.Keep
import app.shared.core.data.surveys.models.QuickSurvey
import com.priralio.android.models.BannerPresentation

sealed class Surveys(
    open val banner: BannerPresentation?,
    open val sweepstakesSurveys: List<SweepstakesSurveyPresentation>,
    open val quickSurveys: List<QuickSurvey>
) {

    /**
     * Each override is also passed to the base constructor, so both hold the same values.
     */
    @Keep
    data class Live(
        override val banner: BannerPresentation?,
        override val sweepstakesSurveys: List<SweepstakesSurveyPresentation>,
        override val quickSurveys: List<QuickSurvey>
    ) : Surveys(banner, sweepstakesSurveys, quickSurveys)

    @Keep
    data class Dummy(
        override val banner: BannerPresentation?,
        override val sweepstakesSurveys: List<SweepstakesSurveyPresentation>,
        override val quickSurveys: List<QuickSurvey>
    ) : Surveys(banner, sweepstakesSurveys, quickSurveys)
}
