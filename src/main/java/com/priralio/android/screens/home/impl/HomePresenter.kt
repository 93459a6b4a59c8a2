package com.priralio.android.screens.home.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.priralio.android.arch.LocationManager
import com.priralio.android.arch.analytics.PermissionsAnalytics
import com.priralio.android.arch.analytics.PermissionsAnalytics.PermissionResponse
import com.priralio.android.arch.analytics.PermissionsAnalytics.PermissionType
import com.priralio.android.core.Connectivity
import com.priralio.android.core.NetworkClient
import com.priralio.android.core.NoOpResultListener
import com.priralio.android.core.Repository
import com.priralio.android.core.ResultCallback
import com.priralio.android.core.ResultListener
import com.priralio.android.models.PermissionState
import com.priralio.android.models.User
import com.priralio.android.models.request.UpdateUserDeviceLocationRequest
import com.priralio.android.models.request.UpdateUserIPRequest
import com.priralio.android.models.request.UpdateUserPermissionsRequest
import com.priralio.android.models.response.ServerVariablesPresentation
import com.priralio.android.screens.home.HomeContract
import com.priralio.android.screens.home.model.HomeTab
import javax.inject.Inject

/**
 * Home: sends a user without an account to onboarding, shows the signed-in user's earnings, and
 * asks once (as the server keeps it) for location and for a store review.
 */
class HomePresenter @Inject constructor(
    private val loggedIn: Repository<Boolean>,
    private val users: Repository<User>,
    private val serverVariables: Repository<ServerVariablesPresentation>,
    private val connectivity: Connectivity,
    private val locationManager: LocationManager,
    private val permissions: HomeContract.PermissionCallback,
    private val analytics: PermissionsAnalytics,
    private val network: NetworkClient,
    private val context: Context
) : HomeContract.HomePresenter {
    private var view: HomeContract.HomeView? = null
    private var ipReported = false

    /**
     * Set once the system no longer asks for location itself: the dialog then leads to Settings.
     */
    private var settingsRedirect = false

    override fun attachView(view: HomeContract.HomeView) {
        this.view = view
        view.showTabs(HomeTab.values().toList())
    }

    override fun onResume() {
        if (!connectivity.isConnected()) {
            view?.showOfflineMessage()
            return
        }
        loggedIn.load { signedIn -> if (signedIn == true) loadUser() else view?.onPermissionDenied() }
    }

    private fun loadUser() = users.load { user ->
        if (user !is User.EurekaUser) {
            view?.showError(HomeContract.Error.DATA_NOT_PRESENT)
            return@load
        }
        view?.showEarnings(user.earnings.displayAmount)
        if (user.gender == User.EurekaUser.Gender.FEMALE) view?.showRefreshing() else view?.hideRefreshing()
        serverVariables.load { variables -> variables?.let { askForPermissions(user, it) } }
        reportIp()
    }

    private fun askForPermissions(user: User.EurekaUser, variables: ServerVariablesPresentation) {
        if (user.shouldAskForLocation && user.completedSurveys >= variables.locationPermissionRequestSurveyThreshold) {
            view?.showLocationPermissionDialog()
        } else if (user.shouldAskForReview && user.completedSurveys >= variables.reviewRequestSurveyThreshold) {
            view?.showNoDataError()
        }
    }

    /**
     * Once a run, the server learns where the device's network address is.
     */
    private fun reportIp() {
        if (ipReported) return
        ipReported = true
        network.lookupIp(ResultCallback({ ip ->
            network.call("updateUserIP", UpdateUserIPRequest(Gson().toJson(ip)), Unit::class.java, NoOpResultListener)
        }) { ipReported = false })
    }

    override fun onRulesClicked() {
        if (settingsRedirect) view?.refreshContent() else view?.hideLoading()
    }

    override fun onLocationPermissionRequested() =
        analytics.onPermissionPrompted(PermissionType.LocationPermissionType, PermissionResponse.SmokeScreenAcceptedResponse)

    override fun onLocationDeclined() {
        analytics.onPermissionPrompted(PermissionType.LocationPermissionType, PermissionResponse.SmokeScreenRejectedResponse)
        record(PermissionType.LocationPermissionType, PermissionState.SmokeScreenRejectedState)
    }

    override fun onLocationGranted() {
        settingsRedirect = false
        analytics.onPermissionResolved(PermissionType.LocationPermissionType, PermissionResponse.SystemGrantedResponse)
        record(PermissionType.LocationPermissionType, PermissionState.SystemGrantedState)
        locationManager.requestLocation(ResultCallback({ location ->
            permissions.resolveLocation(location.latitude, location.longitude, location.city, location.country,
                location.zipCode, NoOpResultListener)
        }) {})
    }

    override fun onPermissionDenied() {
        analytics.onPermissionResolved(PermissionType.LocationPermissionType, PermissionResponse.SystemRejectedResponse)
        record(PermissionType.LocationPermissionType, PermissionState.SystemRejectedState)
        if (view?.shouldShowPermissionRationale() == false) {
            settingsRedirect = true
            view?.showLocationPermissionDialog(showSettingsScreenInstructions = true)
        }
    }

    override fun onGoogleReviewRedirect() {
        analytics.onPermissionPrompted(PermissionType.StoreRatingPermissionType, PermissionResponse.SmokeScreenAcceptedResponse)
        record(PermissionType.StoreRatingPermissionType, PermissionState.SystemGrantedState)
        serverVariables.load { variables -> variables?.let { open(it.linkToPlayStore) } }
    }

    override fun onLaterOption() {
        analytics.onPermissionPrompted(PermissionType.StoreRatingPermissionType, PermissionResponse.SmokeScreenRejectedResponse)
        record(PermissionType.StoreRatingPermissionType, PermissionState.SmokeScreenRejectedState)
    }

    private fun record(type: PermissionType, state: PermissionState) {
        permissions.onPermissionResult(type, state)
        users.clear()
    }

    override fun onEarningsClicked() {
        view?.navigateToSurveys()
    }

    override fun onHelpClicked() = serverVariables.load { variables -> variables?.let { open(it.helpURL) } }

    override fun onBannerClicked() {
        view?.showBanners()
    }

    override fun onTabSelected(tab: HomeTab) {
        view?.scrollToPosition(tab.ordinal)
    }

    /**
     * Onboarding signed someone in: their account is loaded on the next resume.
     */
    override fun background() = users.clear()

    override fun updateEarnings() {
        users.clear()
        loadUser()
    }

    override fun onSurveyCompleted() = updateEarnings()

    override fun clear() {
        view = null
    }

    private fun open(url: String) =
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    override fun onStart() = Unit
    override fun onStop() = Unit
    override fun onPause() = Unit
    override fun onSettingsClicked() = Unit
    override fun onTabRefresh() = Unit
    override fun onSurveyClicked() = Unit
    override fun onRefreshRequested() = Unit
    override fun onPermissionCheck() = Unit
}

/**
 * Home's server calls: the user's answers to the permission prompts, and where the device is.
 */
class HomeInteractor @Inject constructor(private val network: NetworkClient) : HomeContract.PermissionCallback {
    override fun onPermissionResult(type: PermissionType, state: PermissionState) = network.call("updateUserPermissions",
        UpdateUserPermissionsRequest(type.value, state.value), Unit::class.java, NoOpResultListener)

    override fun resolveLocation(
        latitude: Double, longitude: Double, city: String, country: String, zipCode: String, listener: ResultListener<Unit>
    ) = network.call("updateUserDeviceLocation",
        UpdateUserDeviceLocationRequest(UpdateUserDeviceLocationRequest.GeoData(latitude, longitude, city, country, zipCode)),
        Unit::class.java, listener)
}
