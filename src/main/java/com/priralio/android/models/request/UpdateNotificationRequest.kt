/*
 * Wraps a single notification token in a serializable Request.
 */
package com.priralio.android.models.request

import java.io.Serializable

class UpdateNotificationRequest(val notificationToken: String) : Serializable, Request
