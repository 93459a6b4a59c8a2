/*
 * Names three permission outcomes whose string values match the same-named PermissionResponse
 * values.
 */
package com.priralio.android.models

import androidx.annotation.Keep

@Keep
sealed class PermissionState(val value: String) {
    object SystemRejectedState: PermissionState("SystemRejected")
    object SystemGrantedState: PermissionState("SystemGranted")
    object SmokeScreenRejectedState: PermissionState("SmokeScreenRejected")
}
