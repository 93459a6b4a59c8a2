package app.mobile.base.screens.onboarding

/**
 * The onboarding screen, which hears what its pages report.
 */
interface OnboardingLoginHost {
    fun onEvent(event: Event)

    interface Event
}
