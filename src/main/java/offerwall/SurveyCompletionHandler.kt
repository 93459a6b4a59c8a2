/*
 * Handles one Firestore snapshot of the active survey. It parses the document data with
 * AppHelpers.parseSurvey and branches on the parsed surveyState's ordinal. Ordinals 0, 2 and 3
 * pass a full, partial or subsidized result to handleSurveyResult, and 1 passes null. Each of
 * these four also logs an event named for the outcome, with the survey's map as its properties.
 * Ordinal 5 reloads surveys once per shared flag, and 6 calls remove on surveyCancellable when it
 * is set and reloads.
 */
package offerwall

import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.payout.email.AppHelpers
import sd.FullRewardResult
import sd.PartialRewardResult
import sd.SubsidizedRewardResult
import kotlin.jvm.internal.Ref
import com.google.firebase.firestore.DocumentSnapshot
import org.json.JSONObject

class SurveyCompletionHandler(
    private val surveyData: DocumentSnapshot?,
    private val viewModel: OfferwallViewModel,
    private val rewardFlag: Ref.BooleanRef
) {

    fun run() {
        val surveyPayload = surveyData

        // A null snapshot and a snapshot with null data both fall to the else branch, which only
        // prints.
        if (surveyPayload?.data != null) {
            val json = JSONObject(surveyPayload.data)
            val payload = AppHelpers.parseSurvey(json)

            // If parsing returns null, nothing is printed or handled.
            if (payload != null) {
                println("Current data: ${surveyPayload.data}")
                println("Current data: ${payload.surveyState.value}")

                // The branch follows the enum's ordinal, so reordering its constants changes which
                // branch runs; 4 and any ordinal above 6 do nothing.
                when (payload.surveyState.ordinal) {
                    0 -> {
                        viewModel.handleSurveyResult(FullRewardResult(payload))
                        // Log full reward
                        val payload = payload.toMap()
                        ProtoEnumMap.getSharedOptions().trackEvent(
                            AnalyticsEvent.SurveyFinishedFullReward,
                            payload
                        )
                    }

                    1 -> {
                        viewModel.handleSurveyResult(null)
                        // Log no reward
                        val payload = payload.toMap()
                        ProtoEnumMap.getSharedOptions().trackEvent(
                            AnalyticsEvent.SurveyFinishedNoReward,
                            payload
                        )
                    }

                    2 -> {
                        viewModel.handleSurveyResult(PartialRewardResult(payload))
                        // Log partial reward
                        val payload = payload.toMap()
                        ProtoEnumMap.getSharedOptions().trackEvent(
                            AnalyticsEvent.SurveyFinishedPartialReward,
                            payload
                        )
                    }

                    3 -> {
                        viewModel.handleSurveyResult(SubsidizedRewardResult(survey = payload))
                        // Log subsidized reward
                        val payload = payload.toMap()
                        ProtoEnumMap.getSharedOptions().trackEvent(
                            AnalyticsEvent.SurveyFinishedSubsidizedReward,
                            payload
                        )
                    }

                    5 -> {
                        // The flag is a shared reference that nothing here resets, so repeated
                        // snapshots in state 5 reload surveys only on the first one.
                        if (!rewardFlag.element) {
                            rewardFlag.element = true
                            viewModel.loadSurveys()
                        }
                    }

                    6 -> {
                        // Calls remove on surveyCancellable before reloading surveys.
                        viewModel.surveyCancellable?.remove()
                        viewModel.loadSurveys()
                    }
                }
            }
        } else {
            println("Current data: null")
        }
    }
}
