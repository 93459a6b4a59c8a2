package com.priralio.android.onboarding.models

/**
 * Base for onboarding models; the step is fixed when the model is built and cannot change
 * afterwards.
 */
abstract class CreateAccountBaseModel(open val step: OnboardingStep)
