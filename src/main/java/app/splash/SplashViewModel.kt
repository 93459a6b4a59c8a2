/*
 * Runs the splash startup: fetches server configuration, then stops at the first failing check (no
 * connection, build below the minimum, maintenance) and shows an alert with a retry. Alerts go
 * through the inherited state value. One-off events go out through conflated channels, so an
 * unread event is replaced by the newest one. Once every check passes, user authentication is
 * launched. Reload buttons call fetchServerVars again, so the whole sequence can repeat any number
 * of times.
 */
package app.splash

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.cashout.BuildInfo
import app.core2.AnalyticsEvent
import app.core2.AppConfig
import app.core2.ProtoEnumMap
import app.core2.StateViewModel
import app.model2.ServerVariables
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.theme.ButtonStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiClient

class SplashViewModel : StateViewModel(), DefaultLifecycleObserver {
    init {
        println("SplashViewModel ${hashCode()} init ")
    }
    override fun onResume(owner: LifecycleOwner) {
        println("SplashViewModel ${hashCode()} onResume")
    }
    val loginState = MutableStateFlow<Any?>(null)
    val loginChannel = Channel<Unit>(Channel.CONFLATED)
    /**
     * receiveAsFlow delivers each sent value to only one collector, unlike a shared state flow.
     */
    val loginEvents = loginChannel.receiveAsFlow()
    
    val navigationChannel = Channel<NavigationEvent>(Channel.CONFLATED)
    val navigationEvents = navigationChannel.receiveAsFlow()

    val rewardChannel = Channel<SplashEvent>(Channel.CONFLATED)
    val rewardEvents = rewardChannel.receiveAsFlow()

    /**
     * The hard reminder's store button: asks for the Play Store page (collected by
     * ContextFlowCollector) and tracks it with the current and minimum build.
     */
    fun openPlayStore() {
        // A coroutine is needed because send suspends; the tracking call below does not wait for
        // it.
        viewModelScope.launch { rewardChannel.send(OpenLinkEvent) }
        ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.HardReminderUpdateGoToAppStore, mapOf(
            "Current Build Version" to AppConfig.versionInfo.versionCode(),
            "Min Build Version" to BuildInfo.serverVariables().buildNumberMin))
    }

    fun fetchServerVars() {
        val viewModel = this
        println("SplashViewModel ${viewModel.hashCode()} fetchServerVars starting")
        // The outer coroutine starts on IO, but the config request itself is switched to Main by
        // the withContext below.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val serverVariables = withContext(Dispatchers.Main) { ApiClient.fetchConfig() }

            // A null result is treated as no connection, whatever the cause.
            if (serverVariables == null) {
                viewModel.state.value = (Alert(
                    title = "No internet connection",
                    message = "Please connect to the internet and try again",
                    buttons = arrayOf(
                        AlertButton("Reload", ButtonStyle.Secondary, {
                            // A retry starts a new request and all the checks again.
                            fetchServerVars()
                        }, false))
                ))
                return@launch
            }

            val buildInfo = BuildInfo.serverVariables()
            val versionInfo = AppConfig.versionInfo

            // The minimum build number is read through BuildInfo. Example: versionCode 40 with
            // buildNumberMin 42 shows the update alert and stops here; 42 against 42 passes.
            if (versionInfo.versionCode() < buildInfo.buildNumberMin) {
                viewModel.state.value = (Alert(
                    title = "Please update your app in the Play Store",
                    message = "",
                    buttons = arrayOf(
                        AlertButton("Go to Play Store", ButtonStyle.Primary, {
                            viewModel.openPlayStore()
                        }, false),
                        AlertButton("Reload", ButtonStyle.Secondary, {
                            fetchServerVars()
                        }, false))
                ))

                ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.HardReminderUpdatePresented, mapOf(
                    "Current Build Version" to versionInfo.versionCode(),
                    "Min Build Version" to BuildInfo.serverVariables().buildNumberMin))
                // Each early return leaves its alert showing and skips authentication.
                return@launch
            }

            // Maintenance is checked only for builds that meet the minimum.
            if (serverVariables.downForMaintenance) {
                viewModel.state.value = (Alert(
                    title = "Down for maintenance",
                    message = "Please come back later",
                    buttons = arrayOf(
                        AlertButton("Reload", ButtonStyle.Secondary, {
                            fetchServerVars()
                        }, false)
                    )
                ))
                return@launch
            }


            println("SplashViewModel ${viewModel.hashCode()} authenticateUser starting")
            // This is a new child of viewModelScope, not of the IO coroutine, so it runs on that
            // scope's main dispatcher.
            viewModel.viewModelScope.launch(block = AuthenticateUserCoroutine(viewModel))
        }
    }
}
