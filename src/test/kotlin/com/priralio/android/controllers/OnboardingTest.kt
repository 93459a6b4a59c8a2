package com.priralio.android.controllers

import android.content.Context
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import backend.Backend
import backend.ControllerFunctions
import com.priralio.android.MainActivity
import com.priralio.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest : ControllerTestBase() {
    private fun toMenu() {
        start()
        tapText("Short Survey")
        assertEquals(R.id.onboardingMenuController, destination)
    }

    /** Types [text] into the field of the page shown and goes on. */
    private fun answer(text: String) {
        val pager = view<ViewPager2>(R.id.view_pager_ocavc)
        val page = screen.childFragmentManager.findFragmentByTag("f${pager.currentItem}")!!.requireView()
        descendants(page).filterIsInstance<EditText>().single().setText(text)
        tap(descendants(page).last { it.hasOnClickListeners() })
    }

    @Test
    fun signUpChecksEachStepThenCreatesTheAccount() {
        toMenu()
        tapText("Sign Up")
        tapText("Female")
        answer("13/45/1990")
        assertNotNull(text("Please enter your birthday as MM/dd/yyyy."))
        tapText("Close")
        answer("01/02/1990")
        answer("123")
        assertNotNull(text("Please enter a 5-digit zip code."))
        tapText("Close")
        answer("12345")
        answer("new@example.com")
        answer("secret1")
        assertEquals(R.id.homeFragment, destination)
        val user = Backend.userByEmail("new@example.com")!!
        assertEquals(listOf("Female"), ControllerFunctions.attributeAnswers.getValue(user.uid)["gender"])
    }

    @Test
    fun signInFailingAfterTheAccountIsCreatedShowsAnError() {
        Backend.function("android-functions-createUser") { _, _ -> mapOf("token" to "not issued") }
        toMenu()
        tapText("Sign Up")
        tapText("Female")
        listOf("01/02/1990", "12345", "new@example.com", "secret1").forEach(::answer)
        assertNotNull(text("Could not sign in. Please try again."))
        assertEquals(R.id.onboardingCreateAccountController, destination)
    }

    @Test
    fun magicLinkSignsTheUserIn() {
        Backend.newUser("back@example.com")
        toMenu()
        tapText("Log In")
        assertEquals(R.id.onboardingSendMagicLinkController, destination)
        view<EditText>(R.id.edit_text_smlvc).setText("back@example.com")
        tapText("Send Magic Link")
        assertEquals("back@example.com", activity.getSharedPreferences(MainActivity::class.java.simpleName, Context.MODE_PRIVATE).getString("magicLinkEmail", null))
        start(link = Backend.emailLinks.keys.single())
        assertEquals(R.id.homeFragment, destination)
        assertEquals("back@example.com", com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.email)
    }
}
