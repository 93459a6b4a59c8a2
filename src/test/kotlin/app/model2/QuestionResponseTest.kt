package app.model2

import com.priralio.android.quickSurvey.models.QSFreeResponse
import com.priralio.android.quickSurvey.models.QSMultipleChoiceScreener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class QuestionResponseTest {
    @Test
    fun aResponseSentAsJsonNullIsNoResponse() {
        fun question(format: String, response: String) = JSONObject(
            """{"format":"$format","questionText":"Do you own a car?","randomize":false,"responseOptions":["Yes","No"],"response":$response}"""
        )
        assertNull(FreeTextQuestion(question("FreeResponse", "null")).response)
        assertNull(MultipleChoiceQuestion(question("MultipleChoice", "null")).response)
        assertNull(QSFreeResponse.create(question("FreeResponse", "null")).response)
        assertNull(QSMultipleChoiceScreener.create(question("MultipleChoiceScreener", "null")).response)
        assertEquals("Yes", QSMultipleChoiceScreener.create(question("MultipleChoiceScreener", "\"Yes\"")).response)
    }
}
