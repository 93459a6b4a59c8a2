package t1

import com.priralio.android.dailyPoll.models.DailyPoll
import l1.ApiRequest
import org.json.JSONObject

/** Answers the daily poll; the server answers the poll with everyone's answers counted. */
class SubmitDailyPollRequest(val responseText: String, val dailyPollFirestoreID: String, val lastCompletedSurveyId: String?) :
    ApiRequest<DailyPollResult>("android-functions-submitDailyPoll") {
    override val data get() = mapOf("responseText" to responseText, "dailyPollFirestoreID" to dailyPollFirestoreID)
    override fun parse(result: Any?) = DailyPollResult(DailyPoll.create(JSONObject(result as Map<*, *>)))
}

class DailyPollResult(val dailyPoll: DailyPoll)

/** Claims the earnings of an answered daily poll; the server answers the new balance in cents. */
class ClaimDailyPollRequest(val dailyPollFirestoreID: String) : ApiRequest<Int>("android-functions-claimDailyPollEarnings") {
    override val data get() = mapOf("dailyPollFirestoreID" to dailyPollFirestoreID)
    override fun parse(result: Any?) = ((result as Map<*, *>)["balanceCents"] as Number).toInt()
}
