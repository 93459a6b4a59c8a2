/*
 * Holds a user's email address and balance text, and can be Java-serialized.
 */
package com.priralio.android.screens.cashout.models

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UserMetadata(
    val emailAddress: String,
    val balance: String,
) : Serializable
