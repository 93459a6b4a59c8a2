package com.priralio.android.controllers

import android.widget.TextView
import com.priralio.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : ControllerTestBase() {
    @Test
    fun newUserSeesThePreviewAndAnyTapLeadsToOnboarding() {
        start()
        assertEquals(R.id.newUserOfferwallController, destination)
        tapText("High-paying Survey")
        assertEquals(R.id.onboardingMenuController, destination)
    }

    @Test
    fun signedInUserGoesHomeWithBalanceAndSurveys() {
        signIn(balanceCents = 1234)
        start()
        assertEquals(R.id.homeFragment, destination)
        assertEquals("12.34", view<TextView>(R.id.tv_earnings_bl).text.toString())
        assertNotNull(text("Short Survey"))
        assertNotNull(text("Coffee or tea?"))
    }
}
