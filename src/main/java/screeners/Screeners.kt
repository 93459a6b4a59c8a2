package screeners

import com.priralio.android.shared.models.SweepstakeSurvey
import l1.ApiRequest

/** The answered screener of [survey]; the server says whether the user qualifies. */
class ScreenersRequest(private val survey: SweepstakeSurvey, private val lastCompletedSurveyId: String?) :
    ApiRequest<SurveyScreeners>("android-functions-completeSweepstakeScreeners") {
    override val data get() = mapOf(
        "sweepstakeSurveyId" to survey.firestoreId,
        "screenerQuestions" to survey.screenersToJson(),
        "lastCompletedSurveyId" to lastCompletedSurveyId,
    )

    override fun parse(result: Any?) = SurveyScreeners((result as Map<*, *>)["qualified"] == true)
}

class SurveyScreeners(val qualified: Boolean)
