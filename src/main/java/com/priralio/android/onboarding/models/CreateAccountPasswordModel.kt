/*
 * Holds the optional password answer for the Password onboarding step.
 */
package com.priralio.android.onboarding.models

data class CreateAccountPasswordModel(
        override val step: OnboardingStep = OnboardingStep.Password,
        var password: String? = null,
) : CreateAccountBaseModel(step)
