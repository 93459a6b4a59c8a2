/*
 * Choices shown by View.showExitReasons and sent back through Presenter.exitSurvey; entry names
 * stay mixed-case.
 */
package com.priralio.android.screens.sweepstakes.models

import androidx.annotation.Keep

@Keep
@Suppress("EnumEntryName")
enum class SweepstakeSurveyExitReason {
    Boring,
    NotGreatOnMobile,
    RequiredInvasivePersonalDetails,
    SurveyDidNotRewardMeAfterCompleting,
    SurveyIsBroken,
    TooLong,
    Unspecified,
}
