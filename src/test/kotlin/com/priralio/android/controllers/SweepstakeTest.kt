package com.priralio.android.controllers

import android.view.MotionEvent
import backend.Backend
import backend.ControllerFunctions
import com.priralio.android.R
import com.priralio.android.shared.views.buttons.SurveyStartButton
import com.priralio.android.sweepstakeSurvey.models.SweepstakeSurveyControllerViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SweepstakeTest : ControllerTestBase() {
    private fun startButton() = view<SurveyStartButton>(R.id.bt_ssv).also { button ->
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { button.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
        idle()
    }

    @Test
    fun surveyStartsOnceArmedAndPaysWhenTheProviderReportsItFinished() {
        val user = signIn(balanceCents = 100)
        start()
        tapText("High-paying Survey")
        assertEquals(R.id.sweepstakeSurveyController, destination)
        assertEquals("Live", Backend.document("sweepstakeSurvey/ss200")!!["surveyState"])
        val page = ViewModelProvider(screen)[SweepstakeSurveyControllerViewModel::class.java].currentPageIndex
        startButton()
        assertEquals(0, page.value)
        idle(seconds = 15)
        startButton()
        assertEquals(1, page.value)
        ControllerFunctions.finishSweepstakeSurvey(user.uid, "ss200", "FinishedSubsidizedReward")
        idle(seconds = 3)
        assertEquals(130, user.balanceCents)
        tapText("Continue")
        assertEquals(R.id.homeFragment, destination)
    }

    @Test
    fun backAsksWhyAndExitsWithTheReason() {
        val user = signIn()
        start()
        tapText("High-paying Survey")
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        tapText("Cancel")
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        tapText("Not great on mobile")
        assertEquals(R.id.homeFragment, destination)
        assertEquals(Triple(user.uid, "ss200", "NotGreatOnMobile"), ControllerFunctions.exits.single())
    }

    @Test
    fun screenerLetsOnlyQualifiedUsersIn() {
        signIn()
        start()
        tapText("Hot Survey")
        assertEquals(R.id.sweepstakeSurveyScreenerController, destination)
        tapText("No")
        assertEquals(R.id.homeFragment, destination)
        tapText("Close")
        tapText("Hot Survey")
        tapText("Yes")
        assertEquals(R.id.sweepstakeSurveyController, destination)
    }
}
