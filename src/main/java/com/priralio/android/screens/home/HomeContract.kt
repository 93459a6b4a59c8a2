/*
 * Declares the contracts between the home screen's presenter and view, plus two callbacks for
 * permission outcomes and location results. HomePresenter also extends EarningsUpdater and
 * SurveyCompleteListener, so one presenter object takes lifecycle calls, user actions and those
 * inherited events. HomeView exposes display operations and an ActivityResultLauncher through
 * which tapped banners are launched.
 */
package com.priralio.android.screens.home

import androidx.annotation.Keep
import androidx.activity.result.ActivityResultLauncher
import com.priralio.android.arch.analytics.PermissionsAnalytics.PermissionType
import com.priralio.android.core.ResultListener as Listener
import com.priralio.android.screens.home.model.HomeTab as Tab
import com.priralio.android.util.earningsupdater.EarningsUpdater
import com.priralio.android.util.surveycompletelistener.SurveyCompleteListener
import com.priralio.android.models.BannerPresentation
import com.priralio.android.models.PermissionState

interface HomeContract {

    /**
     * Any implementation must also satisfy every member of EarningsUpdater and
     * SurveyCompleteListener, since both are inherited here.
     */
    interface HomePresenter : EarningsUpdater, SurveyCompleteListener {
        fun onStart()
        fun onStop()
        fun onResume()
        fun onPause()
        fun clear()
        fun attachView(view: HomeView)

        fun onSettingsClicked()
        fun onTabSelected(tab: Tab)
        fun onTabRefresh()
        fun onRulesClicked()
        fun onLocationGranted()
        fun onSurveyClicked()
        fun onRefreshRequested()
        fun onHelpClicked()
        fun onBannerClicked()
        fun onEarningsClicked()
        fun onPermissionCheck()
        fun onLocationPermissionRequested()
        fun onLocationDeclined()
        fun onPermissionDenied()
        fun onGoogleReviewRedirect()
        fun onLaterOption()
        fun background()
    }

    interface HomeView {

        fun hideSplash()

        /**
         * The home adapter hands each tapped Giveaway or UrlInApp banner to launch on the returned
         * object instead of opening it itself.
         */
        fun observeBanners(): ActivityResultLauncher<BannerPresentation>

        fun showBanners()

        fun navigateToSurveys()

        fun showTabs(tabs: List<Tab>)

        fun showNoDataError()

        fun showEarnings(earnings: String)

        fun scrollToPosition(position: Int)

        fun showMainContent()

        fun showRulesPopup()

        /**
         * Callers that omit the argument get false, so the dialog is shown without settings-screen
         * instructions.
         */
        fun showLocationPermissionDialog(showSettingsScreenInstructions: Boolean = false)

        /**
         * Error here resolves to the nested HomeContract.Error enum, not kotlin.Error, because the
         * nested type takes precedence inside this interface.
         */
        fun showError(error: Error)

        fun showLoading()

        fun hideLoading()

        fun closeDrawer()

        fun refreshContent()

        fun showRefreshing()

        fun hideRefreshing()
        fun onPermissionDenied()

        fun showOfflineMessage()

        fun shouldShowPermissionRationale(): Boolean

    }

    /**
     * resolveLocation reports completion through a Listener of Unit, so the caller learns only
     * success or failure, not a value.
     */
    interface PermissionCallback {
        fun onPermissionResult(
            type: PermissionType,
            state: PermissionState
        )

        fun resolveLocation(
            latitude: Double,
            longitude: Double,
            city: String,
            country: String,
            zipCode: String,
            listener: Listener<Unit>
        )
    }

    /**
     * Foreground location permission, background permission and a resolved location arrive through
     * three separate callbacks, each taking its own PermissionState or address fields.
     */
    interface LocationCallback {
        fun onLocationPermissionChanged(state: PermissionState)

        fun onLocationResolved(
            latitude: Double,
            longitude: Double,
            city: String,
            country: String,
            zipCode: String
        )

        fun onBackgroundPermissionChanged(state: PermissionState)
    }

    /**
     * Keep stops code shrinking from removing or renaming this enum; DATA_NOT_PRESENT is its only
     * value.
     */
    @Keep
    enum class Error {
        DATA_NOT_PRESENT
    }
}
