/*
 * Enumerates screen states from NONE through CLOSED, with two distinct termination variants.
 */
package com.priralio.android.screens.sweepstakes.models

import androidx.annotation.Keep

@Keep
enum class SweepstakeSurveyDetailState {
    NONE,
    INITIAL,
    IN_PROGRESS,
    COMPLETED,
    TERMINATED,
    TERMINATED_FULL_REWARD,
    CLOSED
}
