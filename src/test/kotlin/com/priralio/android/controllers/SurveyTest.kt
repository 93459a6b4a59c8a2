package com.priralio.android.controllers

import backend.Backend
import backend.ControllerFunctions
import com.priralio.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SurveyTest : ControllerTestBase() {
    @Test
    fun quickSurveyAnsweredPaysAndGoesBack() {
        val user = signIn()
        start()
        tapText("Short Survey")
        assertEquals(R.id.quickSurveyController, destination)
        tapText("Weekly")
        tapText("Laptop")
        tapText("Continue")
        assertEquals(R.id.homeFragment, destination)
        assertEquals(50, user.balanceCents)
        assertTrue("qs100" in ControllerFunctions.completed.getValue(user.uid))
    }

    @Test
    fun leavingQuickSurveyAsksWhy() {
        signIn()
        start()
        tapText("Short Survey")
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        tapText("Cancel")
        assertEquals(R.id.quickSurveyController, destination)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        tapText("Survey is broken")
        assertEquals(R.id.homeFragment, destination)
    }

    @Test
    fun dailyPollAnswerThenClaim() {
        val user = signIn(balanceCents = 100)
        start()
        tapText("Coffee or tea?")
        assertEquals(R.id.dailyPollController, destination)
        tapText("Tea")
        assertEquals("Tea", ControllerFunctions.pollVotes[user.uid])
        tapText("Claim Your $0.05")
        assertEquals(105, user.balanceCents)
        tapText("Continue")
        assertEquals(R.id.homeFragment, destination)
    }
}
