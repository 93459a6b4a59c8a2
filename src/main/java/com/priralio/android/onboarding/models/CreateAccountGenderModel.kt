/*
 * Holds the optional gender answer for the Gender onboarding step.
 */
package com.priralio.android.onboarding.models

data class CreateAccountGenderModel(
        override val step: OnboardingStep = OnboardingStep.Gender,
        var gender: String? = null
) : CreateAccountBaseModel(step)
