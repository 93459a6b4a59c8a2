package navigation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import backend.AppFunctions
import androidx.test.core.app.ApplicationProvider
import app.core2.ProtoEnumMap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mixpanel.android.mpmetrics.RecordingMixpanel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun setUp() = ComposeApp.reset()

    @Test fun newUserIsSignedInAnonymouslyAndWelcomed() {
        ComposeApp.start()
        rule.waitForText("Welcome")
    }

    @Test fun memberIsAuthenticatedWithCustomTokenAndSentHome() {
        ComposeApp.signedInMember("ann@example.com")
        ComposeApp.start()
        rule.click("Profile")
        rule.waitForText("ann@example.com")
    }

    @Test fun maintenanceShowsAlertAndReloadRetries() {
        AppFunctions.serverVariables["downForMaintenance"] = true
        ComposeApp.start()
        rule.waitForText("Down for maintenance")
        AppFunctions.serverVariables.clear()
        rule.click("Reload")
        rule.waitForText("Welcome")
    }

    @Test fun trackedEventReachesTheTrackerWithItsAndTheAppsProperties() {
        val mixpanel = RecordingMixpanel(ApplicationProvider.getApplicationContext())
        ProtoEnumMap.getSharedOptions().mixpanelApi = mixpanel
        AppFunctions.serverVariables["buildNumberMin"] = 300
        ComposeApp.start()
        rule.waitForText("Please update your app in the Play Store")
        val (name, properties) = mixpanel.events.single { it.first == "Hard Reminder Update Presented" }
        assertEquals(name, FirebaseCrashlytics.getInstance().customKeys["Last Logged Event"])
        assertEquals(300, properties.getInt("Min Build Version"))
        assertEquals(254, properties.getInt("Current Build Version"))
        assertEquals("Android", properties.getString("Platform"))
        assertEquals("24.6.14", properties.getString("Client Version"))
    }

    @Test fun tooOldBuildMustUpdate() {
        AppFunctions.serverVariables["buildNumberMin"] = 255
        ComposeApp.start()
        rule.waitForText("Please update your app in the Play Store")
    }
}
