/*
 * Wraps the id of the user to delete as a serializable request.
 */
package com.priralio.android.models.request

import java.io.Serializable

class DeleteUserRequest(
    val deletedUserId: String
) : Request, Serializable
