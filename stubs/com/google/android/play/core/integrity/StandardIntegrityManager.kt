// Stand-in for Play Integrity (a device-attestation service, not rebuilt here): each token request is
// answered with a device token that the app's server replacement (backend.Backend) issues and accepts.
package com.google.android.play.core.integrity

import android.content.Context
import backend.AppFunctions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class StandardIntegrityManager internal constructor() {
    fun prepareIntegrityToken(request: PrepareIntegrityTokenRequest): Task<StandardIntegrityTokenProvider> =
        Tasks.forResult(StandardIntegrityTokenProvider())

    class PrepareIntegrityTokenRequest private constructor(val cloudProjectNumber: Long) {
        class Builder {
            private var cloudProjectNumber = 0L
            fun setCloudProjectNumber(number: Long) = apply { cloudProjectNumber = number }
            fun build() = PrepareIntegrityTokenRequest(cloudProjectNumber)
        }

        companion object {
            @JvmStatic fun builder() = Builder()
        }
    }

    class StandardIntegrityTokenRequest private constructor() {
        class Builder {
            fun build() = StandardIntegrityTokenRequest()
        }

        companion object {
            @JvmStatic fun builder() = Builder()
        }
    }

    class StandardIntegrityTokenProvider internal constructor() {
        fun request(request: StandardIntegrityTokenRequest): Task<StandardIntegrityToken> =
            Tasks.forResult(StandardIntegrityToken(AppFunctions.issueDeviceToken()))
    }

    class StandardIntegrityToken internal constructor(private val token: String) {
        fun token(): String = token
    }
}

object IntegrityManagerFactory {
    @JvmStatic fun createStandard(context: Context) = StandardIntegrityManager()
}
