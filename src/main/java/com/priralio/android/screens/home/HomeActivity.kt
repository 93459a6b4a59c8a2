/*
 * Hosts the home screen: a toolbar, a tab strip and a five-page ViewPager, all driven by a
 * presenter that this activity both feeds with user events and receives view commands from. Dagger
 * builds the presenter lazily on first use, and two more components wrap that same presenter as
 * survey-completion and earnings listeners. Location permission flows through several paths:
 * system permission requests, a custom dialog, and a settings screen whose return is caught in
 * onResume. Each path ends in presenter callbacks and in starting the embedded location SDK. Only
 * one MaterialDialog is tracked at a time, and it is dismissed before any replacement or
 * navigation.
 */
package com.priralio.android.screens.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import app.core2.BeaconStartCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.afollestad.materialdialogs.MaterialDialog
import com.priralio.android.R
import com.priralio.android.arch.PermissionManager
import com.priralio.android.core.ImageLoader
import com.priralio.android.core.Router as LoadingIndicator
import com.priralio.android.core.LoadingView
import com.priralio.android.core.Router as Navigator
import com.priralio.android.core.Router
import com.priralio.android.core.ScreenHost
import com.priralio.android.core.di.activity.ActivityModule
import com.priralio.android.core.di.data.DataModule
import com.priralio.android.core.di.domain.DomainModule
import com.priralio.android.models.BannerPresentation
import com.priralio.android.screens.bannerview.ui.BannerViewActivity
import com.priralio.android.screens.earnings.ui.EarningsFragment
import com.priralio.android.screens.history.ui.HistoryFragment
import com.priralio.android.screens.home.di.DaggerHomeComponent
import com.priralio.android.screens.home.di.HomeComponent
import com.priralio.android.screens.home.model.HomeTab
import com.priralio.android.screens.onboarding.ui.OnboardingActivity
import com.priralio.android.screens.referrals.ui.ReferralsFragment
import com.priralio.android.screens.rewards.ui.RewardsFragment
import com.priralio.android.screens.surveys.SurveysFragment
import com.priralio.android.util.coreComponent
import com.priralio.android.util.earningsupdater.DaggerEarningsUpdaterComponent
import com.priralio.android.util.earningsupdater.EarningsUpdater
import com.priralio.android.util.earningsupdater.EarningsUpdaterComponent
import com.priralio.android.util.earningsupdater.EarningsUpdaterModule
import com.priralio.android.util.getColorCompat
import com.priralio.android.util.injector
import com.priralio.android.util.setStatusBarAndToolbarColor
import com.priralio.android.util.surveycompletelistener.DaggerSurveyCompleteListenerComponent
import com.priralio.android.util.surveycompletelistener.SurveyCompleteListener
import com.priralio.android.util.surveycompletelistener.SurveyCompleteListenerComponent
import com.priralio.android.util.surveycompletelistener.SurveyCompleteListenerModule
import com.google.android.material.tabs.TabLayout

class HomeActivity :
    AppCompatActivity(R.layout.home_activity), HomeContract.HomeView, LoadingView, ScreenHost, Router.Host {

    private val homeToolbar by lazy { findViewById<Toolbar>(R.id.homeToolbar) }
    private val homeToolbarTitle by lazy { findViewById<TextView>(R.id.homeToolbarTitle) }
    private val homeToolbarCashText by lazy { findViewById<TextView>(R.id.homeToolbarCashText) }
    private val homeToolbarProfileImage by lazy { findViewById<ImageView>(R.id.homeToolbarProfileImage) }
    private val homeTabLayout by lazy { findViewById<TabLayout>(R.id.homeTabLayout) }
    private val homeViewPager by lazy { findViewById<ViewPager>(R.id.homeViewPager) }

    /**
     * Built on first access, which normally happens in onCreate through presenter.attachView;
     * everything injected below (presenter, the loading indicator, the navigator) comes from this
     * single component instance.
     */
    private val homeComponent: HomeComponent by lazy {
        DaggerHomeComponent.builder()
            .appComponent(injector().appComponent())
            .activityModule(ActivityModule(this))
            .dataModule(DataModule.create())
            .domainModule(DomainModule.create())
            .build()
    }

    private val presenter: HomeContract.HomePresenter by lazy { homeComponent.presenter() }
    private val repositoryLazy: LoadingIndicator by lazy { homeComponent.loadingIndicator() }
    private val imageLoaderLazy: ImageLoader by lazy { coreComponent().imageLoader() }
    /**
     * The presenter must also implement SurveyCompleteListener, otherwise the cast throws the
     * first time this component is read; the same precondition holds for EarningsUpdater below.
     */
    val surveyCompleteComponent: SurveyCompleteListenerComponent by lazy {
        DaggerSurveyCompleteListenerComponent.builder()
            .surveyCompleteListenerModule(SurveyCompleteListenerModule(presenter as SurveyCompleteListener))
            .build()
    }
    val earningsUpdaterComponent: EarningsUpdaterComponent by lazy {
        DaggerEarningsUpdaterComponent.builder()
            .earningsUpdaterModule(EarningsUpdaterModule(presenter as EarningsUpdater))
            .build()
    }

    /**
     * Both launchers are assigned in onCreate, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onboardingRegistration: ActivityResultLauncher<Unit>
    private lateinit var bannerViewRegistration: ActivityResultLauncher<BannerPresentation>
    private var dialog: MaterialDialog? = null
    /**
     * Set by refreshContent just before opening the system app-details screen, and consumed once
     * by the next onResume.
     */
    private var returnedFromSettings = false

    /**
     * Every resume asks the presenter to reload. After a trip to the settings screen it also
     * rechecks permissions, then clears the flag so later resumes skip that check.
     */
    override fun onResume() {
        super.onResume()
        reload()
        if (returnedFromSettings) {
            checkLocationPermissions()
            returnedFromSettings = false
        }
    }

    /**
     * Both fine and coarse location must be granted; if either is missing nothing happens here,
     * and the presenter is not told about the denial.
     */
    private fun checkLocationPermissions() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            presenter.onLocationGranted()
            startLocationSdk()
        }
    }

    /**
     * Starts the embedded location SDK; it starts its service only while location is granted.
     */
    @Suppress("UNCHECKED_CAST")
    private fun startLocationSdk() {
        // Launched in lifecycleScope, so the coroutine is cancelled when the activity is
        // destroyed; this is reached from onCreate, from the settings-return check and from a
        // granted permission result.
        lifecycleScope.launch(block = BeaconStartCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun showError(error: HomeContract.Error) {
        Toast.makeText(this, error.toString(), Toast.LENGTH_LONG).show()
    }

    override fun showEarnings(earnings: String) {
        homeToolbarCashText.text = earnings
    }

    /**
     * setupWithViewPager rebuilds the tabs from the adapter, so tabs must hold at least one entry
     * per page (five) or tabs[i] throws.
     */
    override fun showTabs(tabs: List<HomeTab>) {
        setUpViewPager()
        homeTabLayout.also {
            it.setupWithViewPager(homeViewPager)
            it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) = Unit

                override fun onTabSelected(tab: TabLayout.Tab) = Unit

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // Unselected tabs are greyed here, while the selected tab is tinted black by
                    // showTabFocus in scrollToPosition; tabs without an icon are left as they are.
                    tab.takeIf { tab.icon != null }?.let {
                        DrawableCompat.setTint(tab.icon!!, getColorCompat(GRAY_COLOR))
                    }
                }
            })
            // The upper bound is inclusive; getTabAt returns null past the last tab.
            for (i in 0..it.tabCount) {
                val tab = it.getTabAt(i)
                tab?.let { tabItem ->
                    tabs[i].bind(tabItem)
                    // The first tab is shown as focused because the pager starts on page 0.
                    if (i == FIRST_TAB_INDEX) {
                        tabItem.showTabFocus()
                    }
                }
            }
        }
        // Touch listeners are installed last, because the tab views they attach to only exist
        // after setupWithViewPager has recreated them.
        setUpTabTouchListeners(tabs)
    }

    private fun setUpViewPager() {
        homeViewPager.let {
            // With five pages, a limit of 4 keeps every page alive from any position; for example,
            // from page 0 pages 1 to 4 are all retained.
            it.offscreenPageLimit = 4
            // Factories delay fragment creation until the adapter asks. List order fixes tab
            // positions, so Surveys at index 0 matches SURVEYS_TAB_INDEX.
            val adapter = SectionsPagerAdapter(supportFragmentManager, listOf(
                { SurveysFragment.newInstance() },
                { ReferralsFragment.newInstance() },
                { EarningsFragment.newInstance() },
                { RewardsFragment.newInstance() },
                { HistoryFragment.newInstance() }))
            it.adapter = adapter
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setUpTabTouchListeners(tabs: List<HomeTab>) {
        // The TabLayout's first child is the strip LinearLayout that holds one view per tab, in
        // tab order.
        homeTabLayout.apply {
            (getChildAt(0) as LinearLayout).apply {
                for (i in 0 until childCount) {
                    // Returning true consumes every touch, so TabLayout's own tap-to-select never
                    // runs; on a tap only the presenter hears about it, through onTabSelected.
                    getChildAt(i).setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_UP) {
                            // Child index i is paired with tabs[i]. Acting only on ACTION_UP gives
                            // one call per tap rather than one per move event.
                            presenter.onTabSelected(tabs[i])
                        }
                        true
                    }
                }
            }
        }
    }

    override fun showLoading() {
        repositoryLazy.show(this)
    }

    override fun dismissLoading() {
        repositoryLazy.hide()
    }

    override fun reload() {
        presenter.onResume()
    }

    override fun updateEarnings() {
        presenter.updateEarnings()
    }

    override fun onSurveyCompleted() {
        presenter.onSurveyCompleted()
    }

    /**
     * If location is missing, the presenter is told first, then the system dialog is shown under
     * LOCATION_PERMISSION_REQUEST_CODE. Its answer arrives in onRequestPermissionsResult.
     */
    override fun hideLoading() {
        val permissionManager = coreComponent().permissionManager()
        val permission = PermissionManager.Permission.LocationPermission
        if (!permissionManager.hasPermission(permission)) {
            presenter.onLocationPermissionRequested()
            ActivityCompat.requestPermissions(
                this,
                permission.permissions,
                LOCATION_PERMISSION_REQUEST_CODE)
        } else {
            presenter.onLocationGranted()
        }
    }

    override fun observeBanners(): ActivityResultLauncher<BannerPresentation> {
        return bannerViewRegistration
    }

    /**
     * Any open dialog is closed before navigating, so it does not stay attached to this window.
     */
    override fun showBanners() {
        dismissDialog()
        homeComponent.navigator().navigate(Navigator.Destination.Banners)
    }

    override fun navigateToSurveys() = scrollToPosition(SURVEYS_TAB_INDEX)

    override fun showRulesPopup() {
        homeTabLayout.performClick()
    }

    /**
     * Requires the visible fragment to be a SurveysFragment; null or any other page makes the cast
     * throw.
     */
    override fun closeDrawer() {
        (findVisibleFragment() as SurveysFragment).closeDrawer()
    }

    /**
     * When onboarding reports success (true), hideSplash sends the presenter to background(); a
     * false result does nothing.
     */
    override fun onPermissionDenied() {
        onboardingRegistration.launch(Unit)
    }

    /**
     * The flag is set before launching, so the onResume that follows the user's return rechecks
     * permissions. NO_HISTORY keeps the settings screen out of the back stack once it is left.
     */
    override fun refreshContent() {
        returnedFromSettings = true
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            addCategory(Intent.CATEGORY_DEFAULT)
            data = Uri.parse("package:$packageName")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            startActivity(this)
        }
    }

    /**
     * Shows a review request: OK goes to onGoogleReviewRedirect and Cancel to onLaterOption.
     */
    override fun showNoDataError() {
        showDialog {
            MaterialDialog(this)
                .title(R.string.enjoying_eureka)
                .message(R.string.review_request_message)
                .positiveButton(android.R.string.ok, click = { presenter.onGoogleReviewRedirect() })
                .negativeButton(android.R.string.cancel, click = { presenter.onLaterOption() })
                .apply { show() }
        }
    }

    override fun showLocationPermissionDialog(showSettingsScreenInstructions: Boolean) {
        // false selects the plain request text; true selects the variant with settings-screen
        // instructions.
        val msg = if (!showSettingsScreenInstructions) {
            R.string.location_permission_request_message
        } else {
            R.string.location_permission_request_message_instructions
        }
        showDialog {
            MaterialDialog(this)
                .title(R.string.location_services)
                .message(msg)
                .cancelable(false)
                .positiveButton(R.string.get_better_surveys, click = { presenter.onRulesClicked() })
                .negativeButton(R.string.no_thanks, click = { presenter.onLocationDeclined() })
                .apply { show() }
        }
    }

    /**
     * The lambda must build, show and return the dialog. The previous dialog is dismissed first,
     * so at most one is referenced.
     */
    private fun showDialog(operation: () -> MaterialDialog) {
        dismissDialog()
        dialog = operation.invoke()
    }

    @SuppressLint("DefaultLocale")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpToolbar()
        presenter.attachView(this)
        onboardingRegistration =
            registerForActivityResult(OnboardingActivity.SignInContract()) {
                if (it) {
                    hideSplash()
                }
            }
        bannerViewRegistration = registerForActivityResult(
            BannerViewActivity.BannerIntentContract()
        ) {}
        startLocationSdk()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here stops a showing dialog from outliving the activity window;
        // presenter.clear then releases the presenter side.
        dismissDialog()
        presenter.clear()
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    @SuppressLint("DefaultLocale")
    private fun setUpToolbar() {
        setStatusBarAndToolbarColor(android.R.color.white)

        setSupportActionBar(homeToolbar)
        homeToolbarTitle.text = getString(R.string.app_name)
        homeToolbarCashText.setOnClickListener {
            presenter.onEarningsClicked()
        }
        homeToolbarTitle.setOnClickListener {
            presenter.onHelpClicked()
        }
        homeToolbarProfileImage.setOnClickListener {
            presenter.onBannerClicked()
        }
    }

    override fun showMainContent() {
        // Posting defers the scroll until the main looper finishes its current message, such as a
        // tab rebuild in progress.
        Handler(Looper.getMainLooper()).post { scrollToPosition(0) }
    }

    override fun showRefreshing() {
        // Loads female_icon into the toolbar profile image; hideRefreshing swaps it back to
        // male_icon.
        imageLoaderLazy.load(homeToolbarProfileImage,
            ImageLoader.Source.Resource(R.drawable.female_icon))
    }

    override fun hideRefreshing() {
        imageLoaderLazy.load(homeToolbarProfileImage,
            ImageLoader.Source.Resource(R.drawable.male_icon))
    }

    /**
     * The destination is ignored; every call returns to the first tab.
     */
    override fun show(destination: Router.Destination) = showMainContent()

    override fun showOfflineMessage() {
        Toast.makeText(this, R.string.offline_message, Toast.LENGTH_LONG).show()
    }

    override fun hideSplash() {
        presenter.background()
    }

    /**
     * Throws if position has no tab. The new tab is tinted black first, and selectTab then fires
     * onTabUnselected, which greys the previous tab.
     */
    override fun scrollToPosition(position: Int) {
        homeTabLayout.getTabAt(position)!!.showTabFocus()

        homeTabLayout.selectTab(homeTabLayout.getTabAt(position))
    }

    /**
     * True only when both coarse and fine location call for a rationale.
     */
    override fun shouldShowPermissionRationale(): Boolean {
        return shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) &&
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun TabLayout.Tab.showTabFocus() {
        takeIf { icon != null }?.apply {
            DrawableCompat.setTint(icon!!, getColorCompat(BLACK_COLOR))
        }
    }

    /**
     * Returns the first fragment in the support manager that is added and visible, or null if
     * there is none.
     */
    private fun findVisibleFragment(): Fragment? {
        this@HomeActivity.supportFragmentManager.apply {
            fragments.find {
                it != null && it.isVisible
            }?.let {
                return it
            }
            return null
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Compares the number of granted entries with the total. For example, [GRANTED, DENIED]
        // gives 1 != 2, so false, while an empty array gives 0 == 0, so true.
        val granted = grantResults.toMutableList()
            .filter { it == PackageManager.PERMISSION_GRANTED }.size == grantResults.size
        // Success needs the matching request code, every result granted, and PermissionManager
        // agreeing. An empty result that PermissionManager rejects falls through both branches
        // silently.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && granted &&
            coreComponent().permissionManager().hasPermission(PermissionManager.Permission.LocationPermission)
        ) {
            presenter.onLocationGranted()
            startLocationSdk()
        } else if (!granted) {
            presenter.onPermissionDenied()
        }
    }

    companion object {
        /**
         * Both colour constants are resource ids, resolved through getColorCompat when tinting.
         */
        const val GRAY_COLOR = R.color.grayC5
        const val BLACK_COLOR = android.R.color.black
        private const val LOCATION_PERMISSION_REQUEST_CODE = 1111
        const val FIRST_TAB_INDEX = 0
        const val SURVEYS_TAB_INDEX = 0
        /**
         * A plain explicit intent with no extras or flags.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, HomeActivity::class.java)
        }
    }

    // Behavior flag 1: only the current fragment is moved to the resumed state.
    class SectionsPagerAdapter(
        fragmentManager: FragmentManager,
        private val fragments: List<() -> Fragment>
    ) : FragmentPagerAdapter(fragmentManager, 1) {
        /**
         * The factory is invoked each time this is called, so every call builds a new fragment for
         * that page.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position].invoke()
        }

        override fun getCount(): Int {
            // Equals the number of factories, five as built in setUpViewPager.
            return fragments.size
        }
    }
}
