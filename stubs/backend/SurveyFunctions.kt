// Part of the server replacement (see Backend.kt): the callable functions of the Activity screens' surveys and
// account tabs: quick and sweepstake surveys with their screeners, the daily poll, cash-outs, the completed list,
// user attributes and account removal. The catalog and each user's progress are kept here in memory.
package backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object SurveysState {
    /** A survey of the catalog; its questions and screener questions are in the app's question model. */
    class Survey(
        val id: String, val topic: String, val earningsCents: Int, val durationSeconds: Int,
        val questions: List<Map<String, Any?>>, val screener: List<Map<String, Any?>>,
        val terminateCents: Int = 0, val sweepstakesCents: Int = 0, val cardColor: String = "FFFFFF"
    )

    class CashoutOption(val id: String, val name: String, val thresholdCents: Int)

    class Attribute(val id: String, val name: String, val question: String, val format: String, val options: List<String>, val priority: Double)

    class Poll(val id: String, val question: String, val options: List<String>, val earningsCents: Int, val endsAt: Long) {
        val votes = mutableMapOf<String, String>()
    }

    class Exit(val uid: String, val surveyId: String, val reason: String, val description: String)

    val quickSurveys = mutableListOf<Survey>()
    val sweepstakes = mutableListOf<Survey>()
    val cashoutOptions = mutableListOf<CashoutOption>()
    val attributes = mutableListOf<Attribute>()
    var poll: Poll? = null

    /** Each user's surveys by id, with the state each is in (LIVE, SCREENED, STARTED, COMPLETED...). */
    val states = mutableMapOf<String, MutableMap<String, String>>()
    val completed = mutableMapOf<String, MutableList<Map<String, Any?>>>()
    val cashouts = mutableMapOf<String, MutableList<Map<String, Any?>>>()
    val answers = mutableMapOf<String, MutableMap<String, List<String>>>()
    val exits = mutableListOf<Exit>()

    val ended = setOf("COMPLETED", "TERMINATED", "TERMINATED_FULL_REWARD", "FAILED_SCREENER", "EXITED")

    fun question(id: String, format: String, text: String, options: List<String> = emptyList(),
                 qualifying: List<String>? = null, minChars: Int = 0, wait: Int = 0) = mapOf(
        "questionId" to id, "firestoreId" to id, "format" to format, "questionText" to text, "responseOptions" to options,
        "minCharCount" to minChars, "waitDurationSeconds" to wait, "randomize" to false, "numerical" to false,
        "qualifyingResponseOptions" to qualifying?.associateWith { true })

    fun reset() {
        listOf(quickSurveys, sweepstakes, cashoutOptions, attributes).forEach { it.clear() }
        listOf(states, completed, cashouts, answers).forEach { it.clear() }
        exits.clear()
        quickSurveys += Survey("coffee", "Coffee habits", 50, 120, listOf(
            question("intro", "Intro", "A few questions about the coffee you drink.", wait = 3),
            question("cups", "SingleChoice", "How many cups do you drink a day?", listOf("None", "1-2", "3 or more")),
            question("where", "MultipleChoice", "Where do you buy coffee?", listOf("Café", "Supermarket", "Online")),
            question("why", "FreeResponse", "What makes a good coffee?", minChars = 10),
            question("complete", "Complete", "Thanks for your answers!")),
            listOf(question("drinks", "SingleChoice", "Do you drink coffee?", listOf("Yes", "No"), qualifying = listOf("Yes"))))
        sweepstakes += Survey("travel", "Travel plans", 150, 900, emptyList(),
            listOf(question("trips", "SingleChoice", "Did you travel this year?", listOf("Yes", "No"), qualifying = listOf("Yes"))),
            terminateCents = 10, sweepstakesCents = 1000, cardColor = "E3F2FD")
        cashoutOptions += listOf(CashoutOption("paypal5", "PayPal", 500), CashoutOption("amazon10", "Amazon gift card", 1000))
        attributes += listOf(
            Attribute("pets", "Pets", "Which pets do you have?", "Checkbox", listOf("Dog", "Cat", "Fish", "None"), 2.0),
            Attribute("education", "Education", "What is your highest level of education?", "SingleChoice",
                listOf("High school", "College", "Graduate degree"), 1.0))
        poll = Poll("poll1", "Which would you rather have?", listOf("Personal chef", "Maid", "Nanny"), 5,
            System.currentTimeMillis() / 1000 + 24 * 3600)
    }

    fun stateOf(uid: String, id: String) = states.getOrPut(uid) { mutableMapOf() }[id] ?: "LIVE"

    fun setState(uid: String, id: String, state: String) {
        states.getOrPut(uid) { mutableMapOf() }[id] = state
    }

    /** The survey provider reports how a started sweepstake survey ended (COMPLETED, TERMINATED...). */
    fun finishSweepstake(uid: String, id: String, state: String) {
        val survey = sweepstakes.first { it.id == id }
        val user = Backend.users.getValue(uid)
        val earned = if (state == "COMPLETED" || state == "TERMINATED_FULL_REWARD") survey.earningsCents else survey.terminateCents
        user.balanceCents += earned
        setState(uid, id, state)
        record(uid, survey, state, earned)
        Backend.setDocument("sweepstakeSurvey/${instanceId(uid, survey)}", surveyJson(uid, survey, sweepstake = true))
    }

    fun record(uid: String, survey: Survey, state: String, earned: Int) {
        completed.getOrPut(uid) { mutableListOf() } += mapOf("firestoreId" to survey.id, "topic" to survey.topic,
            "clientState" to state, "userEarningsCents" to earned, "userEarningsString" to cents(earned),
            "userSweepstakesCents" to survey.sweepstakesCents, "completedHumanReadableDate" to today())
    }

    /** Each user has their own instance of a catalog survey. */
    fun instanceId(uid: String, survey: Survey) = "${survey.id}-$uid"

    fun surveyJson(uid: String, survey: Survey, sweepstake: Boolean): Map<String, Any?> {
        val state = stateOf(uid, survey.id)
        return mapOf(
            "firestoreId" to instanceId(uid, survey), "quickSurveyTemplateId" to survey.id, "userId" to uid, "topic" to survey.topic,
            "clientState" to if (state == "SCREENED") "LIVE" else state,
            "userEarningsCents" to survey.earningsCents, "userEarningsString" to cents(survey.earningsCents),
            "userEarningsTerminateCents" to survey.terminateCents, "userEarningsTerminateString" to cents(survey.terminateCents),
            "userSweepstakesCents" to survey.sweepstakesCents, "userSweepstakesString" to "${survey.sweepstakesCents / 100} entries",
            "userEstimatedDurationSeconds" to survey.durationSeconds, "backgroundImageUrl" to "", "cardColor" to survey.cardColor,
            "entryURL" to if (sweepstake) "http://127.0.0.1:5001/sweepstake/${survey.id}?user=$uid" else null,
            "source" to if (sweepstake) "sweepstake" else "quick", "questions" to survey.questions,
            "screenerQuestions" to survey.screener.takeIf { state == "LIVE" && it.isNotEmpty() })
    }

    fun today(): String = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Date())
}

/** The answers a question model carries: its one response, or its list of responses. */
private fun responses(question: Map<*, *>): List<String> =
    (question["responses"] as? List<*>)?.map { it.toString() } ?: listOfNotNull(question["response"] as? String)

/** Every screener question needs an answer among its qualifying ones. */
private fun qualifies(screener: List<Map<String, Any?>>, answered: List<*>) = screener.all { question ->
    val qualifying = (question["qualifyingResponseOptions"] as? Map<*, *>).orEmpty().filterValues { it == true }.keys
    val answer = answered.filterIsInstance<Map<*, *>>().firstOrNull { it["questionId"] == question["questionId"] }
    answer != null && (qualifying.isEmpty() || responses(answer).any { it in qualifying })
}

private fun survey(list: List<SurveysState.Survey>, id: Any?, uid: String) =
    list.firstOrNull { SurveysState.instanceId(uid, it) == id } ?: throw Backend.CallError("not-found", "No survey $id")

private fun open(uid: String, survey: SurveysState.Survey) {
    if (SurveysState.stateOf(uid, survey.id) in SurveysState.ended) throw Backend.CallError("failed-precondition", "The survey has ended")
}

private fun screen(user: Backend.User?, data: Map<String, Any?>, list: List<SurveysState.Survey>, idKey: String, sweepstake: Boolean): Any? {
    val uid = signedIn(user).uid
    val survey = survey(list, data[idKey], uid)
    open(uid, survey)
    val passed = qualifies(survey.screener, data["screenerQuestionsWithResponses"] as? List<*> ?: emptyList<Any>())
    SurveysState.setState(uid, survey.id, if (passed) "SCREENED" else "FAILED_SCREENER")
    return SurveysState.surveyJson(uid, survey, sweepstake)
}

/** Saves the user's answer to one of the catalog's attributes (setUserAttribute, and the Compose profile's setUserAttributeById). */
fun saveAttributeAnswer(user: Backend.User?, data: Map<String, Any?>) {
    val uid = signedIn(user).uid
    val attribute = SurveysState.attributes.firstOrNull { it.id == data["userAttributeId"] }
        ?: throw Backend.CallError("not-found", "No attribute ${data["userAttributeId"]}")
    val responses = (data["responses"] as? List<*>).orEmpty().map { it.toString() }
    if (responses.isEmpty() || (attribute.format != "DateSelector" && !attribute.options.containsAll(responses)))
        throw Backend.CallError("invalid-argument", "$responses do not answer ${attribute.name}")
    SurveysState.answers.getOrPut(uid) { mutableMapOf() }[attribute.id] = responses
}

fun registerSurveyFunctions() {
    SurveysState.reset()
    val state = SurveysState

    Backend.function("fetchLiveSurveys") { user, _ ->
        fun live(list: List<SurveysState.Survey>, sweepstake: Boolean) = user?.let { u ->
            list.filter { state.stateOf(u.uid, it.id) !in state.ended }.map { state.surveyJson(u.uid, it, sweepstake) }
        }.orEmpty()
        mapOf("banner" to ScreensState.banner, "sweepstakeSurveys" to live(state.sweepstakes, true),
            "quickSurveys" to live(state.quickSurveys, false))
    }

    Backend.function("completeQuickSurveyScreener") { user, data -> screen(user, data, state.quickSurveys, "quickSurveyId", false) }

    Backend.function("completeSweepstakeScreener") { user, data -> screen(user, data, state.sweepstakes, "sweepstakeSurveyId", true) }

    Backend.function("startQuickSurvey") { user, data ->
        val uid = signedIn(user).uid
        val survey = survey(state.quickSurveys, data["quickSurveyId"], uid)
        open(uid, survey)
        state.setState(uid, survey.id, "STARTED")
        null
    }

    Backend.function("handleQuickSurvey") { user, data ->
        val account = signedIn(user)
        val survey = survey(state.quickSurveys, data["quickSurveyId"], account.uid)
        open(account.uid, survey)
        val answered = (data["questionsWithResponses"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
        survey.questions.filter { it["format"] in setOf("SingleChoice", "MultipleChoice", "FreeResponse") }.forEach { question ->
            val given = answered.firstOrNull { it["questionId"] == question["questionId"] }?.let(::responses).orEmpty()
            if (given.isEmpty() || given.any { it.length < (question["minCharCount"] as Int) })
                throw Backend.CallError("invalid-argument", "No answer to ${question["questionId"]}")
        }
        account.balanceCents += survey.earningsCents
        state.setState(account.uid, survey.id, "COMPLETED")
        state.record(account.uid, survey, "COMPLETED", survey.earningsCents)
        val profile = ScreensState.profile(account.uid)
        profile.completedSurveys++
        mapOf("quickSurveysCompleted" to profile.completedSurveys, "quickSurvey" to state.surveyJson(account.uid, survey, false))
    }

    Backend.function("exitQuickSurvey") { user, data ->
        val uid = signedIn(user).uid
        state.setState(uid, survey(state.quickSurveys, data["quickSurveyId"], uid).id, "EXITED")
        null
    }

    Backend.function("startSweepstakesSurvey") { user, data ->
        val uid = signedIn(user).uid
        val survey = survey(state.sweepstakes, data["sweepstakeSurveyId"], uid)
        open(uid, survey)
        state.setState(uid, survey.id, "STARTED")
        Backend.setDocument("sweepstakeSurvey/${state.instanceId(uid, survey)}", state.surveyJson(uid, survey, true))
        null
    }

    Backend.function("exitSweepstakesSurvey") { user, data ->
        val uid = signedIn(user).uid
        val survey = survey(state.sweepstakes, data["sweepstakeSurveyId"], uid)
        state.exits += SurveysState.Exit(uid, survey.id, data["userExitReason"] as String, data["userExitDescription"] as? String ?: "")
        state.setState(uid, survey.id, "EXITED")
        null
    }

    Backend.function("fetchCompletedSurveys") { user, _ ->
        val uid = signedIn(user).uid
        mapOf("surveys" to state.completed[uid].orEmpty().reversed(), "cashouts" to state.cashouts[uid].orEmpty().reversed())
    }

    Backend.function("fetchCashoutOptions") { user, _ ->
        val account = signedIn(user)
        val options = state.cashoutOptions.map {
            mapOf("id" to it.id, "campaignId" to it.id, "name" to it.name, "imageURL" to "",
                "cashoutThresholdCents" to it.thresholdCents, "cashoutThresholdString" to cents(it.thresholdCents))
        }
        val remaining = maxOf(0, account.cashoutThresholdCents - account.balanceCents)
        mapOf("all" to options, "popular" to options.take(1), "cashoutRemainingCents" to remaining,
            "cashoutRemainingString" to cents(remaining))
    }

    Backend.function("createCashout") { user, data ->
        val account = signedIn(user)
        val email = data["cashoutEmail"] as? String ?: ""
        val chosen = (data["cashoutOption"] as? Map<*, *>)?.get("id")
        val option = state.cashoutOptions.firstOrNull { it.id == chosen } ?: throw Backend.CallError("not-found", "No option $chosen")
        if (!Regex(ScreensState.variables["emailRegex"] as String).matches(email))
            throw Backend.CallError("invalid-argument", "The e-mail address is not valid")
        if (account.balanceCents < option.thresholdCents) {
            return@function mapOf("success" to false, "responseText" to
                "Your balance of ${cents(account.balanceCents)} is not enough for ${option.name} (${cents(option.thresholdCents)}).")
        }
        account.balanceCents -= option.thresholdCents
        account.cashoutEmail = email
        state.cashouts.getOrPut(account.uid) { mutableListOf() } += mapOf("firestoreId" to "cashout${state.cashouts.size}",
            "email" to email, "clientState" to "Created", "currentEarningsCents" to option.thresholdCents,
            "currentEarningsString" to cents(option.thresholdCents), "timestamp" to mapOf("_seconds" to System.currentTimeMillis() / 1000),
            "cashoutOption" to mapOf("id" to option.id, "name" to option.name, "cashoutThresholdCents" to option.thresholdCents))
        mapOf("success" to true, "responseText" to "${option.name} is on its way to $email.")
    }

    Backend.function("fetchDailyPoll") { user, _ ->
        val uid = signedIn(user).uid
        val poll = state.poll?.takeIf { it.endsAt > System.currentTimeMillis() / 1000 }
        mapOf("banner" to ScreensState.banner, "poll" to poll?.let {
            val left = (it.endsAt - System.currentTimeMillis() / 1000) / 60
            mapOf("firestoreId" to it.id, "questionText" to it.question, "responseText" to it.votes[uid],
                "responseObjectsOrdered" to it.options.map { option -> mapOf("text" to option, "count" to it.votes.values.count { v -> v == option }) },
                "totalResponseCount" to it.votes.size, "userEarningsCents" to it.earningsCents,
                "userEarningsString" to cents(it.earningsCents), "timeRemaining" to "${left / 60}h ${left % 60}m")
        })
    }

    Backend.function("submitDailyPollResponse") { user, data ->
        val account = signedIn(user)
        val poll = state.poll?.takeIf { it.id == data["dailyPollId"] } ?: throw Backend.CallError("not-found", "No poll ${data["dailyPollId"]}")
        val answer = data["responseText"] as? String
        if (answer !in poll.options) throw Backend.CallError("invalid-argument", "$answer is not an answer to the poll")
        if (account.uid in poll.votes) throw Backend.CallError("already-exists", "The poll is answered")
        poll.votes[account.uid] = answer!!
        account.balanceCents += poll.earningsCents
        null
    }

    Backend.function("getUserAttributes") { user, _ ->
        val given = state.answers[signedIn(user).uid].orEmpty()
        mapOf("attributes" to state.attributes.map {
            mapOf("firestoreId" to it.id, "attributeName" to it.name, "formalQuestion" to it.question, "format" to it.format,
                "responseOptions" to it.options, "priority" to it.priority, "responses" to given[it.id].orEmpty(), "showInClient" to true)
        })
    }

    Backend.function("setUserAttribute") { user, data ->
        saveAttributeAnswer(user, data)
        null
    }

    Backend.function("unAuthenticateUser") { user, data ->
        if (data["userId"] != signedIn(user).uid) throw Backend.CallError("permission-denied", "Not this user")
        null
    }

    Backend.function("deleteUser") { user, data ->
        val uid = signedIn(user).uid
        if (data["deletedUserId"] != uid) throw Backend.CallError("permission-denied", "Only the user can delete their account")
        Backend.users.remove(uid)
        ScreensState.profiles.remove(uid)
        listOf(state.states, state.completed, state.cashouts, state.answers).forEach { it.remove(uid) }
        null
    }
}
