package com.priralio.android.onboarding.models;

/**
 * Base for onboarding models; the step is fixed when the model is built and cannot change
 * afterwards.
 */
public abstract class CreateAccountBaseModel {
    private final OnboardingStep step;

    public CreateAccountBaseModel(OnboardingStep step) {
        this.step = step;
    }

    public OnboardingStep getStep() {
        return step;
    }
}
