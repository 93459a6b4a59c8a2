package navigation

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import backend.AppFunctions
import backend.Backend
import backend.MoneyFunctions
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Referrals, cashouts and history of the Compose home, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so the cashout sheet fits.
@Config(qualifiers = "w411dp-h891dp")
class MoneyTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun setUp() = ComposeApp.reset()

    private fun member(balanceCents: Int = 0, smsVerified: Boolean = true): Backend.User =
        ComposeApp.signedInMember().also { user ->
            user.balanceCents = balanceCents
            AppFunctions.profiles[user.uid] = AppFunctions.Profile().also { it.smsVerified = smsVerified }
        }

    private fun type(label: String, text: String) = rule.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    @Test fun friendsCodeIsAppliedAndAnInvalidOneRefused() {
        val friend = Backend.newUser("bob@example.com")
        MoneyFunctions.referralCodes[friend.uid] = "BOB123"
        val user = member()
        ComposeApp.start()
        rule.click("Invite")
        rule.click("Enter Referral Code")
        type("Code", "NOPE42")
        rule.click("Apply")
        rule.waitForText("That referral code is not valid.")
        rule.click("Close")
        rule.click("Enter Referral Code")
        type("Code", "BOB123")
        rule.click("Apply")
        rule.waitForText("Congrats, referral code applied!")
        rule.click("Close")
        rule.waitForText("Referred by bob@example.com")
        assertEquals(100, user.balanceCents)
    }

    @Test fun inviteSharesTheLinkOnceVerifiedElseAsksForVerification() {
        val user = member(smsVerified = false)
        ComposeApp.start()
        rule.click("Invite")
        rule.click("Invite Friends")
        rule.waitForText("In order to invite your friends, you must verify your account.")
        rule.click("Verify")
        rule.waitForText("Continue")
        AppFunctions.profiles[user.uid]!!.smsVerified = true
        rule.click("Invite")
        rule.click("Invite Friends")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The main looper runs the invite's coroutine while the share sheet is awaited.
        rule.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(app).peekNextStartedActivity() != null }
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("eureka-invite:" + MoneyFunctions.referralCodes[user.uid], share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test fun cashoutIsConfirmedPaidAndListedInHistory() {
        val user = member(balanceCents = 1200)
        ComposeApp.start()
        rule.click("Cashout")
        rule.click("Target")
        rule.click("Edit")
        rule.onNode(hasSetTextAction()).performTextReplacement("pay@example.com")
        rule.click("Save")
        rule.click("Cashout $12.00")
        rule.waitForText("Cashout Confirmation")
        // The alert's button comes before the tab of the same name.
        rule.onAllNodesWithText("Cashout")[0].performClick()
        rule.waitForText("Eureka!")
        rule.waitForText("Your $12.00 Target cashout is on its way to pay@example.com.")
        assertEquals(0, user.balanceCents)
        rule.click("Done")
        rule.click("Profile")
        rule.click("History")
        rule.waitForText("Target")
        rule.waitForText("Balance $0.00")
    }

    @Test fun notEnoughBalanceShowsHowMuchIsMissing() {
        member(balanceCents = 200)
        ComposeApp.start()
        rule.click("Cashout")
        rule.click("Target")
        rule.waitForText("You're only $8.00\naway from cashing out!")
    }
}
