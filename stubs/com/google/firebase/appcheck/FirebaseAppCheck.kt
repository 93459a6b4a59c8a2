// Stand-in for Firebase App Check (a device-attestation service, not rebuilt here): hands out device
// tokens that the app's server replacement (backend.Backend) issues and accepts.
package com.google.firebase.appcheck

import backend.AppFunctions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAppCheck private constructor() {
    fun getAppCheckToken(forceRefresh: Boolean): Task<AppCheckToken> = Tasks.forResult(AppCheckToken(AppFunctions.issueDeviceToken()))

    companion object {
        private val instance = FirebaseAppCheck()

        @JvmStatic fun getInstance(): FirebaseAppCheck = instance
    }
}

class AppCheckToken(val token: String)
