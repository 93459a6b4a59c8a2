/*
 * Identifies, by id, the quick survey that the user is starting.
 */
package com.priralio.android.models.request

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class StartQuickSurveyRequest(
    val quickSurveyId: String
) : Request, Serializable
