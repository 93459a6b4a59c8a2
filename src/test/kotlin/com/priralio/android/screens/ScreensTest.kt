package com.priralio.android.screens

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.core2.ProtoEnumMap
import app.core2.StorageKey
import backend.Backend
import backend.ScreensState
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.firebase.auth.FirebaseAuth
import com.priralio.android.R
import com.priralio.android.screens.bannerview.ui.BannerViewActivity
import com.priralio.android.screens.home.HomeActivity
import com.priralio.android.screens.onboarding.ui.OnboardingActivity
import com.priralio.android.screens.splash.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() = freshServer()

    private fun splash(link: String? = null): SplashActivity {
        val intent = Intent(app, SplashActivity::class.java).apply { link?.let { data = Uri.parse(it) } }
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun startGoesFromSplashToHomeWhichAsksAGuestToSignUp() {
        val next = shadowOf(splash()).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get().also { idle() }
        assertEquals("com.priralio.android.screens.onboarding.ui.OnboardingActivity",
            shadowOf(home).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun outOfDateVersionIsBlockedUntilItUpdatesFromTheStore() {
        ScreensState.variables["minClientAppVersion"] = "24.10.0"
        val activity = splash()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.priralio.android", store.dataString)
    }

    @Test
    fun emailLinkSignsTheAccountInAndGoesHome() {
        Backend.newUser("bob@example.com", "secret1")
        Backend.emailLinks["eureka://signin?code=1"] = "bob@example.com"
        ProtoEnumMap.getSharedConsent().put(StorageKey.MAGIC_LINK_EMAIL, "bob@example.com")
        val activity = splash("eureka://signin?code=1")
        assertEquals("bob@example.com", FirebaseAuth.getInstance().currentUser!!.email)
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun linkForAnotherAddressLeadsToTheLogInPageAndThenHome() {
        Backend.newUser("bob@example.com", "secret1")
        Backend.emailLinks["eureka://signin?code=1"] = "bob@example.com"
        ProtoEnumMap.getSharedConsent().put(StorageKey.MAGIC_LINK_EMAIL, "ann@example.com")
        ScreensState.variables["versionCodeInReview"] = 254
        val activity = splash("eureka://signin?code=1")
        val logIn = shadowOf(activity).nextStartedActivity
        assertTrue(activity.shown(R.id.splashReAuthContainer).isNotEmpty())
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, logIn).setup().get().also { idle(400) }
        onboarding.shown(R.id.loginEmail).single().let { (it as EditText).setText("bob@example.com") }
        onboarding.shown(R.id.loginPassword).single().let { (it as EditText).setText("secret1") }
        onboarding.shown(R.id.loginButton).single().performClick()
        idle(400)
        assertEquals("bob@example.com", FirebaseAuth.getInstance().currentUser!!.email)
        shadowOf(activity).receiveResult(logIn, shadowOf(onboarding).resultCode, null)
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    private fun home(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idle() }

    @Test
    fun giveawayBannerOpensTheGiveawayInTheViewer() {
        signedInUser()
        ScreensState.banner = mapOf("backgroundColor" to "FF0000", "bannerType" to "Giveaway", "text" to "Win $25",
            "textColor" to "FFFFFF", "url" to "")
        val activity = home()
        assertEquals("$0.00", activity.findViewById<TextView>(R.id.homeToolbarCashText).text)
        activity.shown(R.id.bannerCard).single().performClick()
        val viewer = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(BannerViewActivity::class.java.name, viewer.component!!.className)
        assertTrue(viewer.getBooleanExtra("is_giveaway", false))
    }

    @Test
    fun giveawayShowsItsCountdownAndItsButtonGoesHome() {
        val user = signedInUser()
        ScreensState.giveaway = ScreensState.Giveaway(2500, "Weekly draw", "No purchase necessary",
            System.currentTimeMillis() / 1000 + 90061).apply { entries[user.uid] = 3 }
        val intent = BannerViewActivity.createIntent(app, isGiveaway = true)
        val activity = Robolectric.buildActivity(BannerViewActivity::class.java, intent).setup().get().also { idle() }
        assertEquals("$25.00", activity.findViewById<TextView>(R.id.bannerGiveawayAmountText).text)
        assertEquals("You have 3 entries", activity.findViewById<TextView>(R.id.bannerGiveawayEntriesText).text)
        assertEquals("1", activity.findViewById<TextView>(R.id.daysCounter).text)
        activity.findViewById<android.view.View>(R.id.bannerGiveawayButton).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(true, shadowOf(activity).resultIntent.getSerializableExtra("go_home"))
    }

    @Test
    fun grantedLocationIsSentToTheServer() {
        val user = signedInUser(completedSurveys = 2)
        val activity = home()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.7; longitude = -74.0; time = 1 })
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        idle()
        val profile = ScreensState.profile(user.uid)
        assertEquals("SystemGranted", profile.locationPermissionState)
        assertEquals(40.7, profile.deviceLocation!!["latitude"] as Double, 0.001)
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in asked.requestedPermissions)
    }
}
