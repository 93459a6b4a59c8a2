package sweepstake

import com.priralio.android.shared.models.SweepstakeSurvey
import l1.ApiRequest
import org.json.JSONObject

/** Starts [sweepstakeSurvey] for the user; the server answers the survey as it now stands. */
class StartSweepstakeSurveyRequest(private val sweepstakeSurvey: SweepstakeSurvey, private val lastCompletedSurveyId: String?) :
    ApiRequest<StartSweepstakeSurveyResponse>("android-functions-startSweepstakeSurvey") {
    override val data get() = mapOf("sweepstakeSurveyId" to sweepstakeSurvey.firestoreId, "lastCompletedSurveyId" to lastCompletedSurveyId)
    override fun parse(result: Any?) = StartSweepstakeSurveyResponse(SweepstakeSurvey.create(JSONObject(result as Map<*, *>)))
}

class StartSweepstakeSurveyResponse(val sweepstakeSurvey: SweepstakeSurvey)
