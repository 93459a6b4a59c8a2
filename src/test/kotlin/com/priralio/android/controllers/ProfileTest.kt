package com.priralio.android.controllers

import android.content.Intent
import backend.AppFunctions
import backend.ControllerFunctions
import com.priralio.android.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileTest : ControllerTestBase() {
    @Test
    fun historyListsPastCashouts() {
        val user = signIn(balanceCents = 700)
        start()
        tapText("Cashout")
        tapText("PayPal · from $5.00")
        tapText("Cashout now")
        tapText("Continue")
        tapText("Profile")
        tapText("History")
        assertEquals(R.id.historyController, destination)
        assertNotNull(text(text = "PayPal · $7.00\n${user.email} · " + java.text.DateFormat.getDateInstance().format(java.util.Date())))
    }

    @Test
    fun myProfileEditsAnAttribute() {
        val user = signIn()
        start()
        tapText("Profile")
        tapText("My Profile")
        assertEquals(R.id.userDemographicListController, destination)
        tapText("Gender\nNot answered")
        assertEquals(R.id.userAttributeSelectionController, destination)
        tapText("Female")
        assertEquals(R.id.userDemographicListController, destination)
        assertEquals(listOf("Female"), ControllerFunctions.attributeAnswers.getValue(user.uid)["gender"])
        assertNotNull(text("Gender\nFemale"))
    }

    @Test
    fun turningNotificationsOffNeedsConfirmation() {
        val user = signIn()
        start()
        tapText("Profile")
        tapText("High")
        assertEquals("High" to "SweepstakeSurvey", ControllerFunctions.notificationSettings[user.uid])
        tapText("None")
        tapText("Cancel")
        assertEquals("High", ControllerFunctions.notificationSettings[user.uid]!!.first)
        tapText("None")
        tapText("Turn off")
        assertEquals("None", ControllerFunctions.notificationSettings[user.uid]!!.first)
    }

    @Test
    fun contactSupportWritesToTheServersAddress() {
        AppFunctions.serverVariables["emailHelp"] = "help@priralio.test"
        signIn()
        start()
        tapText("Profile")
        tapText("Contact Us")
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertArrayEquals(arrayOf("help@priralio.test"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun logOutAfterConfirmingShowsThePreview() {
        signIn()
        start()
        tapText("Profile")
        tapText("Log Out")
        tapText("Log Out")
        assertEquals(R.id.newUserOfferwallController, destination)
    }
}
