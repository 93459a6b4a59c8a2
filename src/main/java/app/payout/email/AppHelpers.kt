package app.payout.email

import app.model2.Cashout
import app.model2.CashoutOption
import app.model2.CheckIn
import app.model2.ClientState
import app.model2.Currency
import app.model2.DailyPoll
import app.model2.DailyPollResponseOption
import app.model2.FreeTextQuestion
import app.model2.LocationBanner
import app.model2.MultipleChoiceQuestion
import app.model2.OfferBannerType
import app.model2.OfferBanner
import app.model2.QuestionFormat
import app.model2.Source
import app.model2.Survey
import app.model2.SurveyKind
import app.model2.SurveySource
import app.model2.SurveyStatus
import app.model2.Transaction
import app.model2.User
import org.json.JSONObject

/**
 * The server answer of a session update (it carries no fields); its companion reads the app's models
 * from the server's JSON. Each parser gives null when the JSON is missing or lacks a field it needs.
 */
class AppHelpers {
    companion object {
        fun <T> parse(json: JSONObject?, read: JSONObject.() -> T): T? =
            try {
                json?.read()
            } catch (e: Exception) {
                println("‼️‼️Error parsing ${json}: ${e.message}")
                null
            }

        fun parseUser(json: JSONObject?): User? = parse(json) {
            User(
                cashoutEmail = getString("cashoutEmail"),
                cashoutThresholdCents = getInt("cashoutThresholdCents"),
                currency = Currency.entries.first { it.value == optString("currency", "USD") },
                currencyConversion = optDouble("currencyConversion", 1.0).toFloat(),
                currentEarningsCents = getInt("currentEarningsCents"),
                email = getString("email"),
                isAdmin = optBoolean("isAdmin"),
                userId = getString("userId"),
            )
        }

        fun parseOfferBanner(json: JSONObject?): OfferBanner? = parse(json) {
            OfferBanner(getString("imageURL"), getString("entryURL"), enumValueOf<Source>(getString("source")), enumValueOf<OfferBannerType>(optString("type", OfferBannerType.Banner.name)))
        }

        fun parseDailyPoll(json: JSONObject?): DailyPoll? = parse(json) {
            val options = getJSONArray("responseObjectsOrdered")
            DailyPoll(
                dailyPollId = getString("dailyPollId"),
                onboarding = optBoolean("onboarding"),
                questionText = getString("questionText"),
                responseObjectsOrdered = List(options.length()) {
                    val option = options.getJSONObject(it)
                    DailyPollResponseOption(option.getString("text"), option.optInt("percentage"), option.optBoolean("isSelected"))
                },
                roundedVoteCount = optString("roundedVoteCount"),
                timeRemaining = optString("timeRemaining"),
                userEarningsCents = getInt("userEarningsCents"),
                responseText = if (isNull("responseText")) null else getString("responseText"),
                showAd = optBoolean("showAd"),
                thresholdDollars = optJSONArray("thresholdDollars")?.let { list -> List(list.length()) { list.get(it) } } ?: emptyList(),
            )
        }

        fun parseSurvey(json: JSONObject?): Survey? = parse(json) {
            val questions = optJSONArray("screenerQuestions")
            Survey(
                accountName = optString("accountName"),
                cashoutThresholdCents = optInt("cashoutThresholdCents"),
                clientState = enumValueOf<ClientState>(optString("clientState", ClientState.Created.name)),
                currentEarningsCents = optInt("currentEarningsCents"),
                entryURL = getString("entryURL"),
                firestoreId = getString("firestoreId"),
                lockedText = if (isNull("lockedText")) null else getString("lockedText"),
                onboarding = optBoolean("onboarding"),
                rating = optInt("rating"),
                screenerQuestions = if (questions == null) emptyList() else List(questions.length()) {
                    val question = questions.getJSONObject(it)
                    when (QuestionFormat.parseQuestionFormat(question.getString("format"))) {
                        QuestionFormat.FREE_TEXT -> FreeTextQuestion(question)
                        QuestionFormat.MULTIPLE_CHOICE -> MultipleChoiceQuestion(question)
                        QuestionFormat.UNKNOWN -> null
                    }
                }.filterNotNull(),
                source = enumValueOf<SurveySource>(getString("source")),
                surveyState = enumValueOf<SurveyStatus>(getString("surveyState")),
                surveyType = enumValueOf<SurveyKind>(getString("surveyType")),
                surveysCompleted = optInt("surveysCompleted"),
                userEarningsCents = getInt("userEarningsCents"),
                userEarningsTerminateCents = optInt("userEarningsTerminateCents"),
                userEstimatedDurationSeconds = optInt("userEstimatedDurationSeconds"),
                oldUserEarningsCents = if (isNull("oldUserEarningsCents")) null else getInt("oldUserEarningsCents"),
            )
        }

        fun parseLocationBanner(json: JSONObject?): LocationBanner? = parse(json) {
            LocationBanner(getString("title"), getString("description"), getInt("userEarningsCents"))
        }

        fun parseOnboardingCheckIn(json: JSONObject?): CheckIn? = parse(json) {
            CheckIn(getString("id"), getString("title"), optString("description"), getInt("userEarningsCents"))
        }

        fun parseCashoutOption(json: JSONObject?): CashoutOption? = parse(json) {
            CashoutOption(getString("type"), getString("name"), getInt("amount"), optString("imageUrl"), optInt("recentCashoutCount"))
        }

        fun parseCashout(json: JSONObject?): Cashout? = parse(json) {
            Cashout(getString("name"), getInt("amountCents"), optInt("createdTimestamp"), enumValueOf<ClientState>(getString("clientState")))
        }

        fun parseTransaction(json: JSONObject?): Transaction? = parse(json) {
            Transaction(getInt("amountCents"), optInt("createdTimestamp"), optInt("currentEarningsCents"), getString("clientTransactionType"))
        }
    }
}
