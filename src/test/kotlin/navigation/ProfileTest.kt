package navigation

import android.app.Application
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import backend.AppFunctions
import backend.Backend
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun setUp() = ComposeApp.reset()

    private fun type(label: String, text: String) = rule.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    @Test fun phoneIsVerifiedWithTheSmsCodeAfterAWrongOne() {
        val user = ComposeApp.signedInMember()
        ComposeApp.start()
        rule.click("Profile")
        rule.click("Account Verification")
        rule.click("Continue")
        rule.click("🇺🇸 +1")
        type("Search", "GB")
        rule.click("🇬🇧 GB +44")
        type("Phone number", "7700900123")
        rule.click("Send code")
        rule.waitForText("Enter the code we sent to +447700900123")
        type("Code", "000000".takeIf { it != AppFunctions.smsCodes[user.uid]!!.second } ?: "111111")
        rule.click("Verify")
        rule.waitForText("That code is not right. Please try again.")
        rule.click("Close")
        rule.click("Change number")
        type("Phone number", "7700900123")
        rule.click("Send code")
        rule.waitForText("Enter the code we sent to +447700900123")
        type("Code", AppFunctions.smsCodes[user.uid]!!.second)
        rule.click("Verify")
        rule.click("Close")
        rule.click("Profile")
        rule.waitForText("Member since", substring = true)
        assertTrue(AppFunctions.profiles[user.uid]!!.smsVerified)
        rule.click("Account Verification")
        rule.waitForText("Your account is already verified!")
    }

    @Test fun skipLeavesThePhoneScreenUnverified() {
        val user = ComposeApp.signedInMember()
        ComposeApp.start()
        rule.click("Profile")
        rule.click("Account Verification")
        rule.click("Continue")
        rule.click("Skip")
        rule.waitForText("Member since", substring = true)
        assertTrue(rule.onAllNodes(hasText("What's your phone number?")).fetchSemanticsNodes().isEmpty())
        assertFalse(AppFunctions.profiles[user.uid]!!.smsVerified)
    }

    @Test fun privacyPolicyRowOpensThePrivacyUrl() {
        ComposeApp.signedInMember()
        AppFunctions.serverVariables["privacyPolicyURL"] = "https://app.example/privacy-2024"
        ComposeApp.start()
        rule.click("Profile")
        rule.click("Privacy Policy")
        val app = ApplicationProvider.getApplicationContext<Application>()
        rule.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("https://app.example/privacy-2024", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test fun notificationFrequencyIsLoadedAndSaved() {
        val user = ComposeApp.signedInMember()
        ComposeApp.start()
        rule.click("Profile")
        rule.click("Notifications")
        rule.click("Low")
        rule.waitUntil(5_000) { AppFunctions.profiles[user.uid]?.notificationFrequency == "Low" }
    }

    @Test fun logOutAfterConfirmingSignsInAnonymously() {
        ComposeApp.signedInMember()
        ComposeApp.start()
        rule.click("Profile")
        rule.click("Log out")
        rule.click("Yes, log me out")
        rule.waitForText("Welcome")
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
    }

    @Test fun deleteAccountAfterConfirmingDeletesItOnTheServer() {
        val user = ComposeApp.signedInMember()
        ComposeApp.start()
        rule.click("Profile")
        rule.click("Delete Account")
        rule.click("Yes, delete account")
        rule.waitForText("Welcome")
        assertFalse(user.uid in Backend.users)
    }

    @Test fun helpShowsServerTopicsAndMailsSupportWithTopicAndUser() {
        val user = ComposeApp.signedInMember()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:")),
            ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "mail"; name = "Mail" } })
        AppFunctions.helpTopics.add(0, "Surveys" to listOf("Why was I screened out?" to "Researchers look for particular people."))
        ComposeApp.start()
        rule.click("Profile")
        rule.click("Help")
        rule.click("Surveys")
        rule.waitForText("Researchers look for particular people.")
        rule.click("Contact Support")
        val mail = shadowOf(app).nextStartedActivity
        assertEquals("[Surveys] ${user.uid}", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
