package common.core.presentation.ui.child.contract

import app.mobile.base.screens.onboarding.OnboardingLoginHost

/**
 * A part of a screen that its host drives with input events and that reports back through output
 * events.
 */
interface ChildComponent<I : ChildComponent.InputEvent, F : ChildComponent.Failure> {
    fun onIncomingEvent(event: I)

    fun hideError(error: F)

    interface InputEvent

    interface Failure
}

/**
 * What a child tells its host.
 */
interface ChildOutputEvent : OnboardingLoginHost.Event
