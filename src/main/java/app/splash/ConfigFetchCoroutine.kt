/*
 * Fetches the remote config through ApiClient; launched after successful authentication.
 */
package app.splash

import unnamed.ApiClient
import kotlinx.coroutines.CoroutineScope

class ConfigFetchCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ApiClient.fetchConfig()
    }
}
