package com.priralio.android.arch.analytics

import androidx.annotation.Keep

/**
 * Onboarding events are keyed by onboardingId, except dismissal, which reports none.
 */
interface OnboardingAnalytics {
    /**
     * Called when user starts onboarding flow
     *
     */
    fun onOnboardingStarted(onboardingId: String)

    /**
     * Called when user completes onboarding flow
     *
     */
    fun onOnboardingCompleted(onboardingId: String)

    /**
     * Called when user skips onboarding flow
     *
     */
    fun onOnboardingSkipped(onboardingId: String)

    /**
     * Called when user dismisses onboarding flow
     *
     */
    fun onOnboardingDismissed()

    /**
     * Called when user views a step of onboarding flow
     *
     */
    fun onStepViewed(onboardingId: String, step: Step)

    /**
     * Called when user responds to a step of onboarding flow
     *
     */
    fun onStepResponded(onboardingId: String, step: Step, response: String)

    /**
     * Records a user's email.
     *
     * @param email The email address to be recorded.
     */
    fun onEmailEntered(onboardingId: String, email: String)

    /**
     * Each step's name is the string reported for it.
     */
    sealed class Step(val name: String) {
        // Steps of the onboarding flow
        object GenderStep : Step("Gender")
        object BirthdayStep : Step("Birthday")
        object ZipCodeStep : Step("ZipCode")
        object EmailStep : Step("Email")
        object PasswordStep : Step("Password")
        // An unrecognised step keeps its raw text, e.g. Unknown("Foo") is named "Unknown step -
        // Foo".
        object LogInStep : Step("LogIn")


        /**
         * Represents an unknown or invalid step.
         *
         * @property step The invalid step.
         */
        @Keep
        data class Unknown(val step: String) : Step("Unknown step - $step")
    }
}
