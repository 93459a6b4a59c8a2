/*
 * Base for survey questions built from a JSONObject, which reads the format and question text once
 * at construction.
 */
package app.model2

import app.core2.JsonConvertible
import org.json.JSONObject

abstract class SurveyQuestion(json: JSONObject) : JsonConvertible {

  /**
   * getString throws when the key is missing, so construction fails without a format.
   */
  val format: QuestionFormat = QuestionFormat.parseQuestionFormat(json.getString("format"))

  val questionText: String = json.getString("questionText")

  /**
   * For FREE_TEXT and MULTIPLE_CHOICE the object must be that subclass or the cast throws; any
   * other format gives only its value and the question text.
   */
  override fun toJson(): Map<String, Any?> =
      when (format) {
        QuestionFormat.FREE_TEXT -> (this as FreeTextQuestion).toJson()
        QuestionFormat.MULTIPLE_CHOICE -> (this as MultipleChoiceQuestion).toJson()
        else ->
            mapOf(
                "format" to format.value,
                "questionText" to questionText,
            )
      }
}
