/*
 * Lists reasons a user can give for leaving a sweepstake survey.
 */
package com.priralio.android.shared.models;

public enum SweepstakeSurveyExitReason {
    SurveyIsBroken,
    NotGreatOnMobile,
    SurveyDidNotRewardMeAfterCompleting,
    Unspecified
}
