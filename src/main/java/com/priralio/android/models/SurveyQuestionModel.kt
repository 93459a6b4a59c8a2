/*
 * Holds one survey question's text, format, options, earnings and recorded responses as an
 * immutable value whose every field may be null.
 */
package com.priralio.android.models

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SurveyQuestionModel(
    val firestoreId: String?,
    val questionId: String?,
    val format: String?,
    val waitDurationSeconds: Int?,
    val topic: String?,
    val userEarningsString: String?,
    val questionText: String?,
    val randomize: Boolean?,
    val numerical: Boolean?,
    val responseOptions: List<String>?,
    val userEarningsCents: Int?,
    val minCharCount: Int?,
    val response: String?,
    val responses: List<String>?,
    val responsePrecodeMap: Map<String, String>?,
    val qualifyingPrecodesMap: Map<String, Boolean>?,
    val qualifyingResponseOptions: Map<String, Boolean>?
) : Serializable
