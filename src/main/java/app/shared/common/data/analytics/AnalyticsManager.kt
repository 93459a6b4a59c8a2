package app.shared.common.data.analytics

import app.core2.MixpanelTracker
import com.priralio.android.arch.analytics.OnboardingAnalytics
import com.priralio.android.arch.analytics.PermissionsAnalytics
import com.priralio.android.models.response.FetchLiveQuickSurveysResponse
import com.priralio.android.models.response.FetchSweepstakesSurveysResponse
import javax.inject.Inject

/**
 * The onboarding events, with the log-in steps around them, and the events of the survey screens.
 */
interface AnalyticsManager : OnboardingAnalytics {
    fun onLoginStarted()

    fun onLoginSucceeded(email: String)

    fun onSkipClicked()

    fun trackQuickSurveyViewed(source: FetchLiveQuickSurveysResponse?)

    fun trackQuickSurveyAnswered(source: FetchLiveQuickSurveysResponse?)

    fun trackQuickSurveyFinished(source: FetchLiveQuickSurveysResponse?)

    fun trackQuickSurveyExited(source: FetchLiveQuickSurveysResponse?)

    fun trackQuickSurveyScreenerStarted(source: FetchLiveQuickSurveysResponse?, questionCount: Int?)

    fun trackQuickSurveyScreenerCompleted(source: FetchLiveQuickSurveysResponse?, questionCount: Int?)

    fun trackSweepstakesScreenerStarted(source: FetchSweepstakesSurveysResponse?, questionCount: Int?)

    fun trackSweepstakesScreenerCompleted(source: FetchSweepstakesSurveysResponse?, questionCount: Int?)

    fun trackAnswer(attributeName: String?, responses: List<String>)

    fun trackSkipped(attributeName: String?)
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

    override fun trackQuickSurveyViewed(source: FetchLiveQuickSurveysResponse?) = survey("Quick Survey Viewed", source?.firestoreId)

    override fun trackQuickSurveyAnswered(source: FetchLiveQuickSurveysResponse?) = survey("Quick Survey Answered", source?.firestoreId)

    override fun trackQuickSurveyFinished(source: FetchLiveQuickSurveysResponse?) = survey("Quick Survey Finished", source?.firestoreId)

    override fun trackQuickSurveyExited(source: FetchLiveQuickSurveysResponse?) = survey("Quick Survey Exited", source?.firestoreId)

    override fun trackQuickSurveyScreenerStarted(source: FetchLiveQuickSurveysResponse?, questionCount: Int?) =
        survey("Quick Survey Screener Started", source?.firestoreId, questionCount)

    override fun trackQuickSurveyScreenerCompleted(source: FetchLiveQuickSurveysResponse?, questionCount: Int?) =
        survey("Quick Survey Screener Completed", source?.firestoreId, questionCount)

    override fun trackSweepstakesScreenerStarted(source: FetchSweepstakesSurveysResponse?, questionCount: Int?) =
        survey("Sweepstakes Screener Started", source?.firestoreId, questionCount)

    override fun trackSweepstakesScreenerCompleted(source: FetchSweepstakesSurveysResponse?, questionCount: Int?) =
        survey("Sweepstakes Screener Completed", source?.firestoreId, questionCount)

    override fun trackAnswer(attributeName: String?, responses: List<String>) =
        tracker.track("User Attribute Answered", mapOf("Attribute" to attributeName, "Responses" to responses.joinToString()))

    override fun trackSkipped(attributeName: String?) = tracker.track("User Attribute Skipped", mapOf("Attribute" to attributeName))

    private fun survey(event: String, surveyId: String?, questionCount: Int? = null) =
        tracker.track(event, mapOf("Survey Id" to surveyId, "Question Count" to questionCount))

    private fun track(event: String, onboardingId: String, vararg properties: Pair<String, String>) =
        tracker.track(event, mapOf("Onboarding Id" to onboardingId, *properties))
}
