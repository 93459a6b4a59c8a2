package com.priralio.android.controllers

import android.widget.EditText
import backend.ControllerFunctions
import com.priralio.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CashoutTest : ControllerTestBase() {
    @Test
    fun cashoutSendsTheBalanceToTheChosenEmail() {
        val user = signIn(balanceCents = 600)
        start()
        tapText("Cashout")
        tapText("PayPal · from $5.00")
        assertEquals(R.id.cashoutFlowController, destination)
        tapText("Change email")
        (text("user@example.com") as EditText).setText("paid@example.com")
        tapText("Save")
        assertEquals(R.id.cashoutFlowController, destination)
        tapText("Cashout now")
        assertEquals(0, user.balanceCents)
        assertEquals("paid@example.com", ControllerFunctions.cashouts.getValue(user.uid).single()["email"])
        tapText("Continue")
        assertEquals(R.id.homeFragment, destination)
    }

    @Test
    fun notEnoughBalanceShowsHowMuchIsMissing() {
        signIn(balanceCents = 300)
        start()
        tapText("Cashout")
        tapText("PayPal · from $5.00")
        assertEquals(R.id.cashoutNotEnoughBalanceController, destination)
        tapText("Take more surveys")
        assertEquals(R.id.homeFragment, destination)
    }
}
