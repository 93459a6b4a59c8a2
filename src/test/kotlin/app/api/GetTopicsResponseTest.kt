package app.api

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class GetTopicsResponseTest {
    @Test
    fun helpTopicsParseQuestionsInOrderAndSkipBadEntries() {
        val json = JSONObject(
            """{"topics":[{"topic":"Cashouts","questions":[{"question":"When?","answer":"Soon"},5,
               {"question":"How?","answer":"PayPal"},{"question":"When?","answer":"In a day"}]},{"questions":[]}]}"""
        )
        val topics = GetTopicsResponse(json).topics
        assertEquals(listOf("Cashouts", ""), topics.map { it.topic })
        assertEquals(listOf("When?" to "In a day", "How?" to "PayPal"), topics[0].questions.toList())
        assertEquals(emptyList<ScreenerSurvey>(), GetTopicsResponse(JSONObject("{}")).topics)
    }
}
