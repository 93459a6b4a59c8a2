package navigation

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.core2.PlayIntegrityManager
import app.core2.ProtoEnumMap
import app.feed.SurveyItem
import backend.AppFunctions
import backend.FeedFunctions
import backend.SurveysState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The survey reward card, Play Integrity's provider, and the profile's Profile and Location Bonus sections. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RewardAndProfileTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() {
        ComposeApp.reset()
        FirebaseCrashlytics.getInstance().logs.clear()
    }

    @Test fun partialRewardCardShowsWhatTheSurveyPaid() {
        val user = ComposeApp.signedInMember().also { it.balanceCents = 100 }
        ProtoEnumMap.getSharedConsent().preferences.edit().putBoolean(SurveyItem(null).key, true).commit()
        val survey = FeedFunctions.Survey("Acme", "https://surveys.example/1", 120, 300)
        FeedFunctions.surveys += survey
        ComposeApp.start()
        rule.click("$1.20")
        rule.waitForText("Exit")
        FeedFunctions.finishSurvey(user.uid, survey.id, "FinishedPartialReward")
        rule.waitForIdle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rule.waitForText("Partial Reward")
        rule.waitForText("You got paid!")
        listOf("$1.00", "$0.30", "$1.30").forEach { rule.waitForText(it) }
        rule.click("Continue")
        rule.waitUntil(5_000) { rule.onAllNodesWithText("You got paid!").fetchSemanticsNodes().isEmpty() }
    }

    /** A token as the app asks for one, off the main thread, while the main looper runs Play's callbacks. */
    private fun token(): String? {
        val request = CoroutineScope(Dispatchers.IO).async { PlayIntegrityManager.getIntegrityToken() }
        while (!request.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        return request.getCompleted()
    }

    @Test fun integrityProviderIsPreparedOnceForSeveralTokens() {
        PlayIntegrityManager.tokenProviderReady = false
        PlayIntegrityManager.tokenProvider = null
        val first = token()
        val provider = PlayIntegrityManager.tokenProvider
        val second = token()
        assertSame(provider, PlayIntegrityManager.tokenProvider)
        assertTrue(first in AppFunctions.deviceTokens && second in AppFunctions.deviceTokens && first != second)
    }

    @Test fun profileSectionListsTheUsersAttributesAndAnswers() {
        val user = ComposeApp.signedInMember()
        SurveysState.answers[user.uid] = mutableMapOf("pets" to listOf("Dog", "Cat"))
        ComposeApp.start()
        rule.click("Profile")
        rule.waitForText("Location Bonus")
        // The tab row comes after the screen, so the first "Profile" is the section's row.
        rule.onAllNodesWithText("Profile")[0].performClick()
        rule.waitForText("Dog, Cat")
        rule.waitForText("Education")
        rule.waitForText("Not answered")
    }

    @Test fun tappedAttributeShowsItsOptionsAndTheSavedAnswer() {
        val user = ComposeApp.signedInMember()
        ComposeApp.start()
        rule.click("Profile")
        rule.waitForText("Location Bonus")
        rule.onAllNodesWithText("Profile")[0].performClick()
        rule.click("Education")
        rule.click("College")
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Not answered").fetchSemanticsNodes().size == 1 }
        rule.waitForText("College")
        assertEquals(listOf("College"), SurveysState.answers[user.uid]!!["education"])
    }

    @Test fun locationBonusShowsThePermissionsAndIsTracked() {
        ComposeApp.signedInMember()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        ComposeApp.start()
        rule.click("Profile")
        rule.click("Location Bonus")
        rule.waitForText("Location: On")
        rule.waitUntil(5_000) { "Location Bonus Viewed" in FirebaseCrashlytics.getInstance().logs }
        assertEquals(1, FirebaseCrashlytics.getInstance().logs.count { it == "Location Bonus Viewed" })
    }
}
