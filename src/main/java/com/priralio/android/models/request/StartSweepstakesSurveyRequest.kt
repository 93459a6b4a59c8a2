/*
 * Carries a sweepstakes survey id and a human-readable completion date as a serializable Request.
 */
package com.priralio.android.models.request

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class StartSweepstakesSurveyRequest(val sweepstakeSurveyId: String, val completedHumanReadableDate: String) :
    Request, Serializable
