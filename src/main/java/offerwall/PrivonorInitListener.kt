package offerwall

import io.privonor.sdk.Privonor
import io.privonor.sdk.PrivonorException

/** Logs how Privonor's initialisation ended; a failed one is retried on the next tap. */
class PrivonorInitListener : Privonor.InitListener {
    override fun onInitSuccess() {
        println("Privonor initialized")
    }

    override fun onInitFailure(error: PrivonorException) {
        println("Privonor failed to initialize: ${error.message}")
    }
}
