package offerwall

import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.payout.email.AppHelpers
import sd.FullRewardResult
import sd.PartialRewardResult
import sd.SubsidizedRewardResult
import kotlin.jvm.internal.Ref
import oa.SurveyPayload
import org.json.JSONObject

/**
 * Turns a finished survey payload into a reward result for the view model and logs a matching
 * analytics event. The rewardFlag is shared with the caller, so its state persists across calls.
 */
class SurveyCompletionHandler(
    private val surveyData: SurveyPayload?,
    private val viewModel: OfferwallViewModel,
    private val rewardFlag: Ref.BooleanRef
) {

    fun run() {
        val surveyPayload = surveyData

        // Nothing happens unless both the payload and its data are present. A failed parse below
        // is also ignored silently.
        if (surveyPayload?.data != null) {
            val json = JSONObject(surveyPayload.toJson())
            val payload = AppHelpers.parseSurvey(json)

            if (payload != null) {
                println("Current data: ${surveyPayload.toJson()}")
                println("Current data: ${payload.surveyState.value}")

                // Branches on the enum ordinal, so reordering the state constants changes which
                // branch runs. Ordinals not listed here do nothing.
                when (payload.surveyState.ordinal) {
                    0 -> {
                        // The view model gets the result before the event is logged. The shadowing
                        // map below is only used for analytics.
                        viewModel.handleSurveyResult(FullRewardResult(payload))
                        // Log full reward
                        val payload = payload.toMap()
                        ProtoEnumMap.sharedOptions.trackEvent(
                            AnalyticsEvent.SurveyFinishedFullReward,
                            properties = payload
                        )
                    }

                    1 -> {
                        // Null tells the view model there is no reward to apply.
                        viewModel.handleSurveyResult(null)
                        // Log no reward
                        val payload = payload.toMap()
                        ProtoEnumMap.sharedOptions.trackEvent(
                            AnalyticsEvent.SurveyFinishedNoReward,
                            properties = payload
                        )
                    }

                    2 -> {
                        viewModel.handleSurveyResult(PartialRewardResult(payload))
                        // Log partial reward
                        val payload = payload.toMap()
                        ProtoEnumMap.sharedOptions.trackEvent(
                            AnalyticsEvent.SurveyFinishedPartialReward,
                            properties = payload
                        )
                    }

                    3 -> {
                        viewModel.handleSurveyResult(SubsidizedRewardResult(survey = payload))
                        // Log subsidized reward
                        val payload = payload.toMap()
                        ProtoEnumMap.sharedOptions.trackEvent(
                            AnalyticsEvent.SurveyFinishedSubsidizedReward,
                            properties = payload
                        )
                    }

                    5 -> {
                        // Reloads surveys at most once while the shared flag stays true.
                        if (!rewardFlag.element) {
                            rewardFlag.element = true
                            viewModel.loadSurveys()
                        }
                    }

                    6 -> {
                        // Runs only when a cancellable is set. The reload happens either way.
                        viewModel.surveyCancellable?.onStart()
                        viewModel.loadSurveys()
                    }
                }
            }
        } else {
            println("Current data: null")
        }
    }
}
