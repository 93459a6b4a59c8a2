package navigation

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.core2.ProtoEnumMap
import app.core2.StorageKey
import backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun setUp() = ComposeApp.reset()

    private fun type(label: String, text: String) = rule.onNode(hasSetTextAction() and hasText(label)).run {
        performTextClearance()
        performTextInput(text)
    }

    private fun sendMagicLink(email: String) {
        repeat(4) { rule.click("Next") }
        rule.waitForText("Instant Cashout")
        rule.click("Sign Up")
        rule.waitForText("Email")
        type("Email", email)
        rule.click("Send magic link")
    }

    @Test fun slidesLeadToSignUpByMagicLinkWhichSignsInOnlyOnce() {
        ComposeApp.start().use {
            sendMagicLink("bo@example.com")
            rule.waitForText("Check you inbox!")
        }
        assertEquals("bo@example.com", ProtoEnumMap.getSharedConsent().getString(StorageKey.MAGIC_LINK_EMAIL))
        val link = Backend.emailLinks.filterValues { it == "bo@example.com" }.keys.single()
        ComposeApp.start(link).use { rule.click("Profile"); rule.waitForText("bo@example.com") }
        ComposeApp.start(link)
        rule.waitForText("Log In Error with bo@example.com")
    }

    @Test fun badEmailIsRefusedInAnAlert() {
        ComposeApp.start()
        sendMagicLink("nobody")
        rule.waitForText("Something went wrong")
    }

    @Test fun logInWithPasswordGoesHomeAfterAWrongPassword() {
        Backend.newUser("di@example.com", "pw1234")
        ComposeApp.start()
        rule.click("Log in with email and password")
        type("Email", "di@example.com")
        type("Password", "wrong")
        rule.click("Log In")
        rule.waitForText("Log In Error with di@example.com")
        rule.click("Close")
        type("Password", "pw1234")
        rule.click("Log In")
        rule.click("Profile")
        rule.waitForText("Member since", substring = true)
    }
}
