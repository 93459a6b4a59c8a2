/*
 * Names six onboarding steps in declaration order, without parsing or fallback logic.
 */
package com.priralio.android.onboarding.models;

public enum OnboardingStep {
    Gender,
    Birthday,
    ZipCode,
    Email,
    Password,
    LogIn
}
