package app.shared.common.data.analytics

import app.core2.MixpanelTracker
import com.priralio.android.arch.analytics.OnboardingAnalytics
import com.priralio.android.arch.analytics.PermissionsAnalytics
import javax.inject.Inject

/**
 * The onboarding events, with the log-in steps around them.
 */
interface AnalyticsManager : OnboardingAnalytics {
    fun onLoginStarted()

    fun onLoginSucceeded(email: String)

    fun onSkipClicked()
}

/**
 * Sends the onboarding and permission events to the app's tracker.
 */
class EurekaAnalytics @Inject constructor(private val tracker: MixpanelTracker) : AnalyticsManager, PermissionsAnalytics {
    override fun onOnboardingStarted(onboardingId: String) = track("Onboarding Started", onboardingId)

    override fun onOnboardingCompleted(onboardingId: String) = track("Onboarding Completed", onboardingId)

    override fun onOnboardingSkipped(onboardingId: String) = track("Onboarding Skipped", onboardingId)

    override fun onOnboardingDismissed() = tracker.track("Onboarding Dismissed")

    override fun onStepViewed(onboardingId: String, step: OnboardingAnalytics.Step) =
        track("Onboarding Step Viewed", onboardingId, "Step" to step.name)

    override fun onStepResponded(onboardingId: String, step: OnboardingAnalytics.Step, response: String) =
        track("Onboarding Step Responded", onboardingId, "Step" to step.name, "Response" to response)

    override fun onEmailEntered(onboardingId: String, email: String) =
        track("Onboarding Email Entered", onboardingId, "Email" to email)

    override fun onLoginStarted() = tracker.track("Log In Started")

    override fun onLoginSucceeded(email: String) = tracker.track("Log In Succeeded", mapOf("Email" to email))

    override fun onSkipClicked() = tracker.track("Onboarding Skip Tapped")

    override fun onPermissionPrompted(type: PermissionsAnalytics.PermissionType, response: PermissionsAnalytics.PermissionResponse) =
        tracker.track("Permission Prompted", mapOf("Type" to type.value, "Response" to response.value))

    override fun onPermissionResolved(type: PermissionsAnalytics.PermissionType, response: PermissionsAnalytics.PermissionResponse) =
        tracker.track("Permission Resolved", mapOf("Type" to type.value, "Response" to response.value))

    private fun track(event: String, onboardingId: String, vararg properties: Pair<String, String>) =
        tracker.track(event, mapOf("Onboarding Id" to onboardingId, *properties))
}
