package com.priralio.android.arch.analytics

import androidx.annotation.Keep

/**
 * Each event pairs a permission type with an outcome from either the smoke screen or the system
 * dialog.
 */
interface PermissionsAnalytics {
    /**
     * Called when system permission is expected to be displayed
     *
     * @param type type of permissions system is asking to give
     * @param response user response to the smoke screen.
     */
    fun onPermissionPrompted(type: PermissionType, response: PermissionResponse)

    /**
     * Called when user's system permission is resolved by the user
     *
     * @param type type of permissions system is asking to give
     * @param response user response to the smoke screen.
     */
    fun onPermissionResolved(type: PermissionType, response: PermissionResponse)

    /**
     * Reported values are the value strings, such as "Store Rating", not the object names.
     */
    @Keep
    sealed class PermissionType(val value: String) {
        object LocationPermissionType : PermissionType("Location")
        object StoreRatingPermissionType : PermissionType("Store Rating")
    }

    /**
     * The SmokeScreen and System outcomes cover different prompts, so one flow can report both
     * kinds.
     */
    @Keep
    sealed class PermissionResponse(val value: String) {
        object SmokeScreenAcceptedResponse : PermissionResponse("SmokeScreenAccepted")
        object SmokeScreenRejectedResponse : PermissionResponse("SmokeScreenRejected")
        object SystemGrantedResponse : PermissionResponse("SystemGranted")
        object SystemRejectedResponse : PermissionResponse("SystemRejected")
    }
}
