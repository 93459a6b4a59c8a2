package app.core2

import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

 object IntegrityTokenDelay {

     suspend fun getTokenWithTimeout() : String {
         // Caps the whole call, including both backoff loops, at 10 s; delay is cancellable, so a
         // timeout cuts a wait short.
         val result = withTimeoutOrNull(10.seconds) {
             PlayIntegrityManager.getIntegrityToken()
         }

         // Both a timeout and a null token become "".
         return result ?: ""
     }
}
