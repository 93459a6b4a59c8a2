/*
 * Pairs a permission type with its state, both as strings, in a serializable Request.
 */
package com.priralio.android.models.request

import java.io.Serializable

class UpdateUserPermissionsRequest(val permissionType: String, val permissionState: String) :
    Serializable, Request
