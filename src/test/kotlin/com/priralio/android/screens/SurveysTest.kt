package com.priralio.android.screens

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import backend.Backend
import backend.MoneyFunctions
import backend.SurveysState
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter
import com.afollestad.materialdialogs.list.getListAdapter
import com.priralio.android.R
import com.priralio.android.screens.home.HomeActivity
import com.priralio.android.screens.screenerquestions.ui.ScreenerQuestionsActivity
import com.priralio.android.screens.sweepstakes.ui.SweepstakeSurveyDetailActivity
import com.priralio.android.screens.sweepstakes.ui.SweepstakeSurveyFinishReason
import com.priralio.android.screens.userattributeset.ui.UserAttributeSetActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SurveysTest {
    private lateinit var user: Backend.User
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        freshServer()
        user = signedInUser()
        home = start(HomeActivity::class.java, Intent())
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().visible().get().also { idle(400) }

    /** Taps the shown view whose text is [text] (or the clickable view around it). */
    private fun Activity.tap(text: String) {
        var view: View = texts(window.decorView).first { it.isShown && it.text.toString() == text }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle(400)
    }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun Activity.next() = shown(R.id.questionsNextButton).single() as Button

    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    private fun MaterialDialog.press(button: WhichButton) {
        getActionButton(button).performClick()
        idle(400)
    }

    /** Hands [activity]'s result back to home, which started it. */
    private fun <T : Activity> finished(activity: T) {
        val started = shadowOf(home).nextStartedActivityForResult.intent
        shadowOf(home).receiveResult(started, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        idle(400)
    }

    /** The activity home started last, as the system would start it. */
    private fun <T : AppCompatActivity> opened(type: Class<T>): T {
        val intent = shadowOf(home).peekNextStartedActivityForResult().intent
        assertEquals(type.name, intent.component!!.className)
        return start(type, intent)
    }

    /** The quick survey's card leads through its screener to the survey itself. */
    private fun quickSurvey(): AppCompatActivity {
        home.tap("Coffee habits")
        val screener = opened(ScreenerQuestionsActivity::class.java)
        screener.tap("Yes")
        screener.next().performClick()
        idle(400)
        assertTrue(screener.isFinishing)
        finished(screener)
        val quick = shadowOf(home).peekNextStartedActivityForResult().intent
        return start(Class.forName(quick.component!!.className).asSubclass(AppCompatActivity::class.java), quick)
    }

    @Test
    fun quickSurveyIsAnsweredAndItsRewardClaimed() {
        val survey = quickSurvey()
        idle(3000)
        survey.tap("Begin")
        survey.tap("1-2")
        survey.next().performClick()
        idle(400)
        assertFalse("an empty multiple choice cannot be sent", survey.next().isEnabled)
        survey.shown(R.id.multiSelectOptionButton).first().performClick()
        idle()
        assertTrue(survey.next().isEnabled)
        survey.next().performClick()
        idle(400)
        (survey.shown(R.id.textQuestionInput).single() as EditText).setText("Too short")
        idle()
        assertFalse("fewer characters than the question asks for", survey.next().isEnabled)
        (survey.shown(R.id.textQuestionInput).single() as EditText).setText("Strong and hot")
        idle()
        survey.next().performClick()
        idle(400)
        survey.tap("Claim $0.50")
        assertTrue(survey.isFinishing)
        assertEquals(50, user.balanceCents)
        assertEquals("COMPLETED", SurveysState.stateOf(user.uid, "coffee"))
        finished(survey)
        assertEquals("$0.50", home.findViewById<TextView>(R.id.homeToolbarCashText).text)
        home.findViewById<TextView>(R.id.homeToolbarCashText).performClick()
        assertEquals(0, home.findViewById<ViewPager>(R.id.homeViewPager).currentItem)
    }

    @Test
    fun leavingAQuickSurveyAsksFirstThenEndsIt() {
        val survey = quickSurvey()
        survey.onBackPressed()
        dialog().press(WhichButton.NEGATIVE)
        assertFalse(survey.isFinishing)
        survey.onBackPressed()
        dialog().press(WhichButton.POSITIVE)
        assertTrue(survey.isFinishing)
        assertFalse(shadowOf(survey).resultIntent.getBooleanExtra("did_finish", true))
        assertEquals("EXITED", SurveysState.stateOf(user.uid, "coffee"))
    }

    @Test
    fun screenerAnswerThatDoesNotQualifyEndsTheSurvey() {
        home.tap("Coffee habits")
        val screener = opened(ScreenerQuestionsActivity::class.java)
        screener.tap("No")
        screener.next().performClick()
        idle(400)
        assertEquals("FAILED_SCREENER", SurveysState.stateOf(user.uid, "coffee"))
    }

    private fun sweepstake(): SweepstakeSurveyDetailActivity {
        home.tap("Travel plans")
        val screener = opened(ScreenerQuestionsActivity::class.java)
        screener.tap("Yes")
        screener.next().performClick()
        idle(400)
        finished(screener)
        return opened(SweepstakeSurveyDetailActivity::class.java).apply { tap("Start survey") }
    }

    @Test
    fun sweepstakeSurveyEndsWhenTheServerHearsItWasCompleted() {
        val survey = sweepstake()
        assertEquals("STARTED", SurveysState.stateOf(user.uid, "travel"))
        SurveysState.finishSweepstake(user.uid, "travel", "COMPLETED")
        idle()
        assertTrue(survey.isFinishing)
        assertEquals(SweepstakeSurveyFinishReason.COMPLETED,
            shadowOf(survey).resultIntent.getSerializableExtra(SweepstakeSurveyDetailActivity.FINISH_REASON_EXTRA))
        assertEquals(150, user.balanceCents)
    }

    @Test
    fun leavingASweepstakeSurveyTellsTheServerWhy() {
        val survey = sweepstake()
        survey.onBackPressed()
        idle()
        (dialog().getListAdapter() as PlainListDialogAdapter).itemClicked(5)
        idle(400)
        dialog().apply { (getCustomView() as EditText).setText("Over an hour") }.press(WhichButton.POSITIVE)
        val exit = SurveysState.exits.single()
        assertEquals("TooLong" to "Over an hour", exit.reason to exit.description)
        assertEquals(SweepstakeSurveyFinishReason.CLOSED,
            shadowOf(survey).resultIntent.getSerializableExtra(SweepstakeSurveyDetailActivity.FINISH_REASON_EXTRA))
    }

    @Test
    fun dailyPollAnswerShowsHowEveryoneAnswered() {
        home.tap("Maid")
        assertEquals("Maid", SurveysState.poll!!.votes[user.uid])
        assertEquals(listOf("0%", "100%", "0%"), home.shown(R.id.dailyPollAnswerPercentageText).map { (it as TextView).text.toString() })
        assertEquals(5, user.balanceCents)
    }

    private fun cashOut(email: String) {
        home.scrollToPosition(3)
        idle(400)
        home.tap("PayPal ($5.00)")
        home.tap("Cash out")
        dialog().apply { (getCustomView() as EditText).setText(email) }.press(WhichButton.POSITIVE)
        dialog().apply { (getCustomView() as EditText).setText(email) }.press(WhichButton.POSITIVE)
    }

    @Test
    fun cashOutNeedsEnoughBalance() {
        cashOut("ann@example.com")
        assertEquals("Your balance of $0.00 is not enough for PayPal ($5.00).", ShadowToast.getTextOfLatestToast())
        assertTrue(SurveysState.cashouts[user.uid].isNullOrEmpty())
    }

    @Test
    fun cashOutSendsTheRewardAndHistoryShowsIt() {
        user.balanceCents = 600
        cashOut("ann@example.com")
        assertEquals(100, user.balanceCents)
        dialog().press(WhichButton.POSITIVE)
        home.scrollToPosition(4)
        idle(400)
        home.tap("PayPal")
        assertTrue(dialog().isShowing)
        assertEquals("-$5.00", (home.shown(R.id.completedRecyclerItemMoney).single() as TextView).text)
    }

    /** Runs the main thread until [done], while the background server calls answer. */
    private fun waitFor(done: () -> Boolean) {
        repeat(500) { if (done()) return; Thread.sleep(10); idle() }
    }

    private fun alertShows(text: String) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.let { dialog -> texts(dialog.window!!.decorView).any { it.text.toString() == text } } == true

    @Test
    fun referralsTabShowsTheCodeAndAppliesAFriendsCode() {
        MoneyFunctions.referralCodes[Backend.newUser("bob@example.com", "secret1").uid] = "BOB123"
        home.scrollToPosition(1)
        idle(400)
        val stats = home.shown(R.id.referralsStats).single() as TextView
        waitFor { stats.text.isNotEmpty() }
        assertEquals("Friends: 0\nEarnings: $0.00\nYour code: " + MoneyFunctions.referralCodes[user.uid], stats.text.toString())
        val code = home.shown(R.id.referralsCodeInput).single() as EditText
        code.setText("NOPE42")
        home.tap("Apply")
        waitFor { alertShows("That referral code is not valid.") }
        dialog().press(WhichButton.POSITIVE)
        code.setText("BOB123")
        home.tap("Apply")
        waitFor { alertShows("Congrats, referral code applied!") }
        assertEquals(100, user.balanceCents)
    }

    @Test
    fun attributeFromTheProfileIsAnsweredAndSaved() {
        home.tap("Education")
        val editor = opened(UserAttributeSetActivity::class.java)
        editor.tap("College")
        editor.next().performClick()
        idle(400)
        assertEquals(listOf("College"), SurveysState.answers[user.uid]!!["education"])
        finished(editor)
        assertTrue(home.shown(R.id.userAttrResponseText).any { (it as TextView).text == "College" })
    }

    @Test
    fun attributeAnsweredAfterTheEditorIsRebuiltIsSaved() {
        home.tap("Education")
        val intent = shadowOf(home).peekNextStartedActivityForResult().intent
        val editor = Robolectric.buildActivity(UserAttributeSetActivity::class.java, intent).setup().recreate().get()
        idle(400)
        editor.tap("College")
        editor.next().performClick()
        idle(400)
        assertEquals(listOf("College"), SurveysState.answers[user.uid]!!["education"])
    }
}
