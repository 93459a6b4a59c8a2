/*
 * Wraps a single IP data string in a serializable Request.
 */
package com.priralio.android.models.request

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UpdateUserIPRequest(val ipData: String) : Serializable, Request
