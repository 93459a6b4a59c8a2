/*
 * Holds the optional ZIP code answer for the ZipCode onboarding step.
 */
package com.priralio.android.onboarding.models

data class CreateAccountZipCodeModel(
        override val step: OnboardingStep = OnboardingStep.ZipCode,
        var zipCode: String? = null,
) : CreateAccountBaseModel(step)
