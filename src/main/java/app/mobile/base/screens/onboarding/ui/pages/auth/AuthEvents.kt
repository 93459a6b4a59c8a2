package app.mobile.base.screens.onboarding.ui.pages.auth

import app.mobile.base.screens.onboarding.OnboardingLoginHost

/**
 * What the first onboarding page reports. The screen handles each by the body of its presenter
 * call: BackPressed starts the log-in, LoginClicked opens the terms, NextClicked the privacy
 * policy, SignUpClicked starts the sign-up questions.
 */
object AuthEvents {
    sealed class AuthEvent : OnboardingLoginHost.Event {
        object BackPressed : AuthEvent()
        object LoginClicked : AuthEvent()
        object SignUpClicked : AuthEvent()
        object NextClicked : AuthEvent()
    }
}
