package navigation

import android.app.Application
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import backend.FeedFunctions
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TutorialPermissionTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun notificationRowOpensTheAppsNotificationSettings() {
        ComposeApp.reset()
        ComposeApp.signedInMember()
        FeedFunctions.banners += mapOf("imageURL" to "", "entryURL" to "https://adgem.example", "source" to "AdGem")
        ComposeApp.start()
        rule.click("AdGem")
        rule.waitForText("Get notified when you get paid")
        rule.click("Notifications")
        rule.waitForIdle()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
