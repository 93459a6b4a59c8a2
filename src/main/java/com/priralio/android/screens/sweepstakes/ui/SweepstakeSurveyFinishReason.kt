/*
 * Outcomes a finished survey returns to its caller through the result Intent.
 */
package com.priralio.android.screens.sweepstakes.ui

import androidx.annotation.Keep

@Keep
enum class SweepstakeSurveyFinishReason {
    COMPLETED,
    TERMINATED,
    CLOSED,
    TERMINATED_FULL_REWARD
}
