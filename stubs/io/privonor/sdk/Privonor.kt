// Stand-in for the Privonor offerwall SDK (an ad service, not rebuilt here): init keeps the user id it is
// given, and the offerwall intent opens the SDK's offerwall screen for that user. No offer server is reached.
package io.privonor.sdk

import android.content.Context
import android.content.Intent

object Privonor {
    class Options {
        var userId: String? = null; private set
        fun setUserId(id: String) = apply { userId = id }
    }

    interface InitListener {
        fun onInitSuccess()
        fun onInitFailure(error: PrivonorException)
    }

    const val ACTION_OFFERWALL = "io.privonor.sdk.OFFERWALL"

    private var options: Options? = null

    /** Forgets the initialisation (a fresh SDK). */
    fun reset() { options = null }

    @JvmStatic fun init(context: Context, sdkHash: String, options: Options, listener: InitListener) {
        this.options = options
        listener.onInitSuccess()
    }

    @JvmStatic fun isInitialized(): Boolean = options != null

    @JvmStatic fun getUserId(context: Context): String? = options?.userId

    @JvmStatic fun getOfferwallIntent(context: Context): Intent = getOfferwallIntent(context, PrivonorParams.Builder().build())

    @JvmStatic fun getOfferwallIntent(context: Context, params: PrivonorParams): Intent {
        val userId = options?.userId ?: throw PrivonorNotInitializedException()
        return Intent(ACTION_OFFERWALL).setPackage(context.packageName)
            .putExtra("userId", userId).putExtra("subPublisher", params.uaSubPublisherCleartext)
    }
}

class PrivonorParams private constructor(val uaSubPublisherCleartext: String?) {
    class Builder {
        private var subPublisher: String? = null
        fun setUaSubPublisherCleartext(value: String) = apply { subPublisher = value }
        fun build() = PrivonorParams(subPublisher)
    }
}

open class PrivonorException(message: String) : Exception(message)

class PrivonorNotInitializedException : PrivonorException("Privonor is not initialized")
