/*
 * Pairs a user attribute id with the list of responses given for it.
 */
package com.priralio.android.models.request

import java.io.Serializable

class SetUserAttributeRequest(
    val userAttributeId: String,
    val responses: List<String>
) : Request, Serializable
