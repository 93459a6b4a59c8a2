/*
 * Identifies, by id, the quick survey that the user is leaving.
 */
package com.priralio.android.models.request

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ExitQuickSurveyRequest(
    val quickSurveyId: String
) : Request, Serializable
