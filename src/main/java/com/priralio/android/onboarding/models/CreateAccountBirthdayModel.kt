/*
 * Holds the optional birthday answer for the Birthday onboarding step.
 */
package com.priralio.android.onboarding.models

data class CreateAccountBirthdayModel(
        override val step: OnboardingStep = OnboardingStep.Birthday,
        var birthday: String? = null,
) : CreateAccountBaseModel(step)
