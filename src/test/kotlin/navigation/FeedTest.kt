package navigation

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.LocationServices
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.core2.ProtoEnumMap
import app.feed.DailyPollItem
import app.feed.SurveyItem
import app.feed.WatchItem
import app.repository.TasksRepository
import backend.AppFunctions
import backend.Backend
import backend.FeedFunctions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ironsource.mediationsdk.IronSource
import io.privonor.sdk.Privonor
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FeedTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var user: Backend.User

    @Before fun setUp() {
        ComposeApp.reset()
        IronSource.reset()
        Privonor.reset()
        FirebaseCrashlytics.getInstance().logs.clear()
        user = ComposeApp.signedInMember()
    }

    /** Marks the tutorial of these feed types as already shown. */
    private fun tutorialsShown(vararg keys: String) = keys.forEach { ProtoEnumMap.getSharedConsent().preferences.edit().putBoolean(it, true).commit() }

    /** Waits for [condition], running the main looper meanwhile (Play's task callbacks arrive there). */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /** Lets the feed's delays (the tutorial's action, the reward popup) run out. */
    private fun later() {
        rule.waitForIdle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test fun feedLoadsReloadsASectionAndOffersTheUpdate() {
        FeedFunctions.surveys += FeedFunctions.Survey("Acme", "https://surveys.example/1", 50, 300)
        AppFunctions.serverVariables["buildNumberLatest"] = 300
        ComposeApp.start()
        rule.waitForText("There's a new update available!")
        rule.click("Go to Play Store")
        rule.waitForText("$0.50")
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        FeedFunctions.surveys += FeedFunctions.Survey("Acme", "https://surveys.example/2", 120, 600)
        rule.onAllNodesWithText("Reload")[0].performClick()
        rule.waitForText("$1.20")
    }

    @Test fun dailyPollTutorialThenAnswerClaimAndBoostVideo() {
        FeedFunctions.poll = FeedFunctions.Poll("Coffee or tea?", listOf("Coffee", "Tea"), 1, showAd = true)
        FeedFunctions.videoCents = 5
        ComposeApp.start()
        rule.click("Daily Poll")
        rule.waitForText("Earn easy money every day")
        rule.click("Continue")
        later()
        rule.click("Tea")
        waitFor { FeedFunctions.poll!!.answers[user.uid] == "Tea" }
        assertEquals(1, user.balanceCents)
        rule.click("Claim your 1\u00a2")
        rule.click("Watch video")
        waitFor { ProtoEnumMap.getSharedConsent().preferences.getInt("WATCH_CELL_ICON", 0) == 1 }
        assertEquals(user.uid, IronSource.serverParameters["backup_user_id"])
    }

    @Test fun pollResultsAfterAVoteShowTheServersCountsWithTheVote() {
        tutorialsShown(DailyPollItem().key)
        FeedFunctions.poll = FeedFunctions.Poll("Coffee or tea?", listOf("Coffee", "Tea"), 1).also { p -> listOf("a", "b", "c").forEach { p.answers[it] = "Coffee" } }
        ComposeApp.start()
        rule.click("Daily Poll")
        rule.click("Tea")
        rule.waitForText("4 votes")
        rule.waitForText("25%")
        // Another vote arrives; the claim reloads the feed, and the reopened card shows it.
        FeedFunctions.poll!!.answers["d"] = "Tea"
        rule.click("Claim your 1\u00a2")
        waitFor { TasksRepository.state.value?.dailyPoll?.roundedVoteCount == "5 votes" }
        rule.click("Daily Poll")
        rule.waitForText("5 votes")
        rule.waitForText("40%")
    }

    @Test fun aWatchedVideoRaisesTheBalanceByTheOfferedAmount() {
        tutorialsShown(WatchItem().key, DailyPollItem().key)
        FeedFunctions.videoCents = 5
        ComposeApp.start()
        rule.click("Watch")
        rule.click("Profile")
        rule.waitForText("$0.05")
        assertEquals(5, user.balanceCents)
    }

    @Test fun lockedSurveyAlertsAndAnOpenOneIsWatchedUntilItPays() {
        val open = FeedFunctions.Survey("Acme", "https://surveys.example/open", 50, 300)
        FeedFunctions.surveys += FeedFunctions.Survey("Acme", "https://surveys.example/locked", 30, 300, lockedText = "Finish your profile first")
        FeedFunctions.surveys += open
        ComposeApp.start()
        rule.click("$0.30")
        rule.waitForText("Get paid for sharing your opinion with researchers")
        rule.click("Continue")
        later()
        rule.waitForText("Finish your profile first")
        rule.click("Close")
        rule.click("$0.50")
        rule.waitForText("Exit")
        FeedFunctions.finishSurvey(user.uid, open.id, "FinishedFullReward")
        later()
        rule.waitForText("Survey Complete!")
        assertEquals(50, user.balanceCents)
        rule.click("Continue")
        rule.waitForText("Are you enjoying Brightloop so far?")
        rule.click("Yes")
        later()
        // Play's review service is not on this device: the library's failure is tracked.
        waitFor { "Review In App Store Error" in FirebaseCrashlytics.getInstance().logs }
    }

    @Test fun screenerDecidesEntryAndExitReportsTheReason() {
        tutorialsShown(SurveyItem(null).key)
        val car = FeedFunctions.Screener("Do you own a car?", listOf("Yes", "No"), setOf("Yes"))
        FeedFunctions.surveys += FeedFunctions.Survey("Acme", "https://surveys.example/a", 50, 300, listOf(car))
        val second = FeedFunctions.Survey("Acme", "https://surveys.example/b", 70, 300, listOf(car))
        FeedFunctions.surveys += second
        ComposeApp.start()
        rule.click("$0.50")
        rule.click("No")
        rule.click("Submit")
        rule.waitForText("Survey Closed")
        rule.click("Close")
        rule.click("$0.70")
        rule.click("Yes")
        rule.click("Submit")
        rule.click("Exit")
        rule.click("Not great on mobile")
        waitFor { FeedFunctions.exits.isNotEmpty() }
        assertEquals(Triple(user.uid, second.id, "NotGreatOnMobile"), FeedFunctions.exits.single())
        rule.waitForText("Surveys")
    }

    @Test fun lockedBannerAlertsAndPrivonorOpensItsOfferwallForTheUser() {
        FeedFunctions.banners += mapOf("imageURL" to "", "entryURL" to "https://games.example", "source" to "Games", "type" to "Dummy")
        FeedFunctions.banners += mapOf("imageURL" to "", "entryURL" to "https://privonor.example", "source" to "Privonor", "type" to "Privonor")
        ComposeApp.start()
        rule.click("Games")
        rule.waitForText("Please complete the welcome checklist to unlock the Games")
        rule.click("Close")
        rule.click("Privonor")
        rule.waitForText("Get paid for playing games and leveling up")
        rule.click("Continue")
        later()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val offerwall = shadowOf(app).nextStartedActivity
        assertEquals(Privonor.ACTION_OFFERWALL, offerwall.action)
        assertEquals(user.uid, offerwall.getStringExtra("userId"))
    }

    @Test fun watchShowsAReadyVideoElseLoadsOne() {
        tutorialsShown(WatchItem().key, DailyPollItem().key)
        FeedFunctions.videoCents = 5
        ComposeApp.start()
        rule.click("Watch")
        waitFor { ProtoEnumMap.getSharedConsent().preferences.getInt("WATCH_CELL_ICON", 0) == 1 }
        assertEquals("false", IronSource.metaData["do_not_sell"])
        // The video was used up: the next tap only loads another one.
        assertFalse(IronSource.isRewardedVideoAvailable())
        rule.click("Watch")
        waitFor { IronSource.isRewardedVideoAvailable() }
        assertEquals(1, ProtoEnumMap.getSharedConsent().preferences.getInt("WATCH_CELL_ICON", 0))
    }

    /** A geocoder that knows one address, wherever the device is. */
    @Implements(Geocoder::class)
    class OneAddressGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, max: Int, listener: Geocoder.GeocodeListener) =
            listener.onGeocode(mutableListOf(Address(Locale.US).apply { countryName = "United States"; postalCode = "10001" }))
    }

    @Config(shadows = [OneAddressGeocoder::class])
    @Test fun grantingLocationInTheTutorialReportsWhereTheDeviceIs() {
        FeedFunctions.checkIns += mapOf("id" to "c1", "title" to "Coffee Shop", "description" to "Visit 3 days", "userEarningsCents" to 25)
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.7; longitude = -74.0; time = 1 }
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        LocationServices.getFusedLocationProviderClient(app).setMockLocation(location)
        ComposeApp.start()
        rule.click("Coffee Shop")
        rule.waitForText("Know when you visit a store")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        rule.click("Location")
        later()
        waitFor { FeedFunctions.locations[user.uid] != null }
        assertEquals("10001", FeedFunctions.locations[user.uid]!!["zipCode"])
        assertTrue(FeedFunctions.locations[user.uid]!!["country"] == "United States")
    }
}
