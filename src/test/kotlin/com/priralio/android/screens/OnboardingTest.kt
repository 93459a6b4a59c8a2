package com.priralio.android.screens

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.core2.ProtoEnumMap
import app.core2.StorageKey
import backend.Backend
import backend.ScreensState
import com.google.firebase.auth.FirebaseAuth
import com.priralio.android.R
import app.mobile.base.ui.questions.fragments.QuestionsFragment
import com.priralio.android.screens.onboarding.ui.OnboardingActivity
import com.priralio.android.ui.unlockable.UnlockableFragmentViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private lateinit var activity: OnboardingActivity

    @Before
    fun setUp() {
        freshServer()
        activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().visible().get()
        idle()
    }

    private fun click(id: Int) {
        activity.shown(id).single().performClick()
        idle(400)
    }

    private fun type(id: Int, text: String) {
        activity.shown(id).single().let { (it as EditText).setText(text) }
        idle()
    }

    /** Types into the question on screen, then submits it. */
    private fun answer(text: String?) {
        if (text != null) {
            val questions = activity.supportFragmentManager.fragments.filterIsInstance<QuestionsFragment>().single()
            val page = questions.requireView().findViewById<UnlockableFragmentViewPager>(R.id.questionsPager).getCurrentFragment()
            page.requireView().findViewById<EditText>(R.id.textQuestionInput).setText(text)
            idle()
        }
        click(R.id.questionsNextButton)
    }

    private fun signUp(zipCode: String) {
        click(R.id.authSignUpButton)
        activity.shown(R.id.singleSelectOptionParent).first().performClick()
        idle()
        click(R.id.questionsNextButton)
        answer(null)
        answer(zipCode)
        answer("new@example.com")
        answer("secret1")
    }

    @Test
    fun signUpCreatesTheAccountAndSignsItIn() {
        signUp("10001")
        val user = Backend.userByEmail("new@example.com")!!
        assertEquals("10001", ScreensState.profile(user.uid).zipCode)
        assertEquals("Male", ScreensState.profile(user.uid).gender)
        assertEquals(user.uid, FirebaseAuth.getInstance().currentUser!!.uid)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun anEmptyAnswerCannotBeSubmitted() {
        signUp("")
        assertFalse(activity.shown(R.id.questionsNextButton).single().isEnabled)
        assertNull(Backend.userByEmail("new@example.com"))
    }

    private fun logInPage(inReview: Boolean) {
        if (inReview) ScreensState.variables["versionCodeInReview"] = 254
        click(R.id.authLogInButton)
    }

    @Test
    fun logInWithPasswordSignsIn() {
        val user = Backend.newUser("ann@example.com", "secret1")
        logInPage(inReview = true)
        type(R.id.loginEmail, "ann@example.com")
        type(R.id.loginPassword, "secret1")
        click(R.id.loginButton)
        assertEquals(user.uid, FirebaseAuth.getInstance().currentUser!!.uid)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logInByEmailSendsASignInLinkAndKeepsTheAddress() {
        Backend.newUser("ann@example.com", "secret1")
        logInPage(inReview = false)
        type(R.id.loginEmail, "ann@example.com")
        click(R.id.loginButton)
        assertEquals(listOf("ann@example.com"), Backend.emailLinks.values.toList())
        assertEquals("ann@example.com", ProtoEnumMap.getSharedConsent().getString(StorageKey.MAGIC_LINK_EMAIL))
    }

    @Test
    fun passwordResetIsSentOnlyToAnAccount() {
        Backend.newUser("ann@example.com", "secret1")
        logInPage(inReview = true)
        type(R.id.loginEmail, "ann@example.com")
        click(R.id.loginForgotPassword)
        val message = activity.shown(R.id.loginMessage).single() as TextView
        assertEquals("We sent a password reset e-mail to ann@example.com.", message.text.toString())
        type(R.id.loginEmail, "nobody@example.com")
        click(R.id.loginForgotPassword)
        assertEquals("There is no account for nobody@example.com.", message.text.toString())
    }
}
