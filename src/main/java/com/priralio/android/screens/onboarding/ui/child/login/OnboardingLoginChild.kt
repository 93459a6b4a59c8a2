/*
 * Defines the contract between an onboarding login child component and its host. The host pushes
 * IncomingEvent values in and reports Error values through showError. The child sends
 * OutgoingEvent values back for sign-in, password reset and edits to the email and password
 * fields.
 */
package com.priralio.android.screens.onboarding.ui.child.login

import androidx.annotation.Keep
import common.core.presentation.ui.child.contract.ChildComponent
import common.core.presentation.ui.child.contract.ChildOutputEvent

interface OnboardingLoginChild :
    ChildComponent<OnboardingLoginChild.IncomingEvent, OnboardingLoginChild.Error> {

    /**
     * Takes any Error subtype, which is also the failure type that the ChildComponent contract is
     * parameterised with here.
     */
    fun showError(error: Error)

    sealed class IncomingEvent : ChildComponent.InputEvent {
        object Idle : IncomingEvent()

        @Keep
        data class ShowForgotPasswordConfirmation(val email: String) : IncomingEvent()
    }

    sealed class Error : ChildComponent.Failure {
        @Keep
        data class ForgotPassword(val email: String) : Error()

        @Keep
        data class SignIn(val message: String) : Error()

        object GenericFailure : Error()
        object InvalidEmail : Error()
        object InvalidPassword : Error()
        object Unknown : Error()
    }

    sealed class OutgoingEvent : ChildOutputEvent {
        object Empty : OutgoingEvent()

        @Keep
        data class SignIn(val email: String) : OutgoingEvent()

        /**
         * Unlike SignIn, also carries the password, so both credentials travel in one event.
         */
        data class SignInBypass(val email: String, val password: String) : OutgoingEvent()

        @Keep
        data class ForgotPassword(val email: String) : OutgoingEvent()

        @Keep
        data class EmailChangeEvent(val email: String) : OutgoingEvent()

        @Keep
        data class PasswordChangeEvent(val password: String) : OutgoingEvent()
    }
}
