/*
 * Holds an email's recipient, subject and body as plain strings.
 */
package com.priralio.android.models

import androidx.annotation.Keep

@Keep
data class EmailTemplate(
    val to: String,
    val subject: String,
    val message: String
)
