package navigation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import backend.AppFunctions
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

    @Test fun tooOldBuildMustUpdate() {
        AppFunctions.serverVariables["buildNumberMin"] = 255
        ComposeApp.start()
        rule.waitForText("Please update your app in the Play Store")
    }
}
