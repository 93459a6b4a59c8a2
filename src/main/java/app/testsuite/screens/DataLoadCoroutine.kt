/*
 * Suspending body that requests help data with a no-argument GetHelpRequest and publishes the
 * response through the view model's topicsState.
 */
package app.testsuite.screens

import app.api.GetHelpRequest

import kotlinx.coroutines.CoroutineScope

import unnamed.ApiClient

class DataLoadCoroutine(private val owner: HelpViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = ApiClient.getHelp(GetHelpRequest())
        owner.topicsState.value = response
    }
}
