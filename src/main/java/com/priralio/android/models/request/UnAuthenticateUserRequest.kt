/*
 * Wraps a single user id in a serializable Request.
 */
package com.priralio.android.models.request

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class UnAuthenticateUserRequest(val userId: String) : Serializable, Request
