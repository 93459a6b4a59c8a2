/*
 * Carries a user's attribute records as a nullable list of serializable entries; @Keep keeps both
 * classes from being removed or renamed when the app's code is shrunk.
 */
package com.priralio.android.models.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GetUserAttributesResponse(
    val attributes: List<UserAttributes>?
) : Response, Serializable {

    /**
     * Every field is nullable, with timestamps and priority held as Double.
     */
    @Keep
    data class UserAttributes(
        val attributeName: String?,
        val createdTimestamp: Double?,
        val firestoreId: String?,
        val formalQuestion: String?,
        val format: String?,
        val lastUpdateTimestamp: Double?,
        val priority: Double?,
        val responses: List<String>?,
        val responseOptions: List<String>?,
        val showInClient: Boolean?,
        val userAttributeTemplateId: String?,
        val userId: String?
    ) : Serializable
}
