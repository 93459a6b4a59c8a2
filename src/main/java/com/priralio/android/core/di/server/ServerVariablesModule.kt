package com.priralio.android.core.di.server

import com.priralio.android.core.NetworkClient
import com.priralio.android.core.Repository
import com.priralio.android.core.ResultCallback
import com.priralio.android.core.cache.CacheStore
import com.priralio.android.models.response.FetchServerVariablesResponse
import com.priralio.android.models.response.ServerVariablesPresentation
import dagger.Module
import dagger.Provides

@Module
class ServerVariablesModule {
    /**
     * The server's settings for this app, fetched once a run.
     */
    @Provides
    fun serverVariables(network: NetworkClient, cache: CacheStore): Repository<ServerVariablesPresentation> =
        object : Repository<ServerVariablesPresentation> {
            override fun load(callback: (ServerVariablesPresentation?) -> Unit) {
                cache.get<ServerVariablesPresentation>(KEY)?.let { return callback(it) }
                network.call("fetchServerVariables", null, FetchServerVariablesResponse::class.java,
                    ResultCallback({ response -> callback(response.toPresentation().also(::save)) }) { callback(null) })
            }

            override fun save(value: ServerVariablesPresentation) = cache.put(KEY, value)

            override fun clear() = cache.remove(KEY)
        }

    private fun FetchServerVariablesResponse.toPresentation() = ServerVariablesPresentation(
        dailyPollsRefreshRate = dailyPollsRefreshRate ?: 0,
        emailHelp = emailHelp.orEmpty(),
        emailRegex = emailRegex.orEmpty(),
        fraudScoreThreshold = fraudScoreThreshold ?: 0,
        helpURL = helpURL.orEmpty(),
        latestClientAppVersion = latestClientAppVersion.orEmpty(),
        linkToAppStore = linkToAppStore.orEmpty(),
        linkToPlayStore = linkToPlayStore.orEmpty(),
        lucidMaxLoadDuration = lucidMaxLoadDuration ?: 0,
        lucidStabilizeDuration = lucidStabilizeDuration ?: 0,
        minClientAppVersion = minClientAppVersion.orEmpty(),
        minimumCashoutBalance = minimumCashoutBalance ?: 0,
        permissionTrigger1AfterQuickSurveys = permissionTrigger1AfterQuickSurveys ?: 0,
        locationPermissionRequestSurveyThreshold = permissionTrigger2AfterQuickSurveys ?: 0,
        reviewRequestSurveyThreshold = permissionTrigger3AfterQuickSurveys ?: 0,
        privacyPolicyURL = privacyPolicyURL.orEmpty(),
        profilerSurveyFirestoreId = profilerSurveyFirestoreId.orEmpty(),
        reloadSurveyOfferwallSeconds = reloadSurveyOfferwallSeconds ?: 0,
        termsOfServiceURL = termsOfServiceURL.orEmpty(),
        versionCodeInReview = versionCodeInReview ?: 0
    )

    companion object {
        private const val KEY = "serverVariables"
    }
}
