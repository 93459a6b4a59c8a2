/*
 * Records which sweepstakes survey the user left, the stated reason and description, and when.
 */
package com.priralio.android.models.request

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ExitSweepstakesSurveyRequest(
    val sweepstakeSurveyId: String,
    val userExitReason: String,
    val userExitDescription: String,
    val completedHumanReadableDate: String
) : Request, Serializable
