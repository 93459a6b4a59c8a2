/*
 * Holds the optional email answer for the Email onboarding step.
 */
package com.priralio.android.onboarding.models

data class CreateAccountEmailModel(
        override val step: OnboardingStep = OnboardingStep.Email,
        var email: String? = null,
) : CreateAccountBaseModel(step)
