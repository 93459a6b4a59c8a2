/*
 * Serializable cashout result: a nullable success flag and reply text.
 */
package com.priralio.android.models.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CashoutResponse(
    val success: Boolean?,
    val responseText: String?
) : Serializable
