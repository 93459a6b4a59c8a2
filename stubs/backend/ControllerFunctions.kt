// Replacement for the app's own servers, part of backend.Backend: the callable functions that the
// fragment-controller screens (MainActivity's nav graph) call, with the state they keep per topic:
// the survey catalogue and who completed what, the daily poll and its votes, cash-out options and
// cash-outs, demographic attributes and the answers to them, notification and location settings.
package backend

import java.util.Locale
import java.util.UUID

object ControllerFunctions {
    /** Quick and sweepstake surveys on offer, as the app reads them; sweepstake screeners carry their qualifying answers here. */
    val surveys = mutableListOf<MutableMap<String, Any?>>()
    val qualifyingAnswers = mutableMapOf<String, List<List<String>>>()
    val completed = mutableMapOf<String, MutableSet<String>>()
    val exits = mutableListOf<Triple<String, String, String>>()
    var banner: Map<String, Any?>? = null
    val poll = mutableMapOf<String, Any?>()
    val pollVotes = mutableMapOf<String, String>()
    val pollClaimed = mutableSetOf<String>()
    val cashoutOptions = mutableListOf<Map<String, Any?>>()
    val cashouts = mutableMapOf<String, MutableList<Map<String, Any?>>>()
    val attributes = mutableListOf<Map<String, Any?>>()
    val attributeAnswers = mutableMapOf<String, MutableMap<String, List<String>>>()
    val notificationSettings = mutableMapOf<String, Pair<String, String>>()
    val locations = mutableMapOf<String, Pair<Double, Double>>()

    private fun money(cents: Int) = String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100)
    private fun signedIn(user: Backend.User?) = user ?: throw Backend.CallError("unauthenticated", "Please log in first.")
    private fun survey(id: Any?) = surveys.firstOrNull { it["firestoreId"] == id } ?: throw Backend.CallError("not-found", "This survey is no longer available.")

    fun survey(id: String, source: String, type: String, earningsCents: Int, minutes: Int, extra: Map<String, Any?>) = mutableMapOf<String, Any?>(
        "firestoreId" to id, "source" to "Eureka", "surveySource" to source, "surveyState" to "Live", "surveyType" to type,
        "userEarningsCents" to earningsCents, "userEarningsString" to money(earningsCents),
        "userEarningsTerminateCents" to earningsCents / 5, "userEarningsTerminateString" to money(earningsCents / 5),
        "userEstimatedDurationSeconds" to minutes * 60, "userEstimatedDurationString" to "$minutes",
    ).apply { putAll(extra) }

    private fun choice(text: String, options: List<String>, format: String = "MultipleChoice") =
        mapOf("format" to format, "questionText" to text, "randomize" to false, "responseOptions" to options)

    /** The daily poll as the user sees it: his answer, and everyone's shares once he has answered. */
    private fun pollFor(uid: String?): Map<String, Any?> {
        val answer = uid?.let { pollVotes[it] }
        val options = poll["options"] as List<*>
        return poll - "options" + mapOf(
            "responseText" to answer,
            "totalResponseCount" to pollVotes.size,
            "responseObjectsOrdered" to options.map { option ->
                val votes = pollVotes.values.count { it == option }
                mapOf("text" to option, "percentage" to if (pollVotes.isEmpty()) 0 else votes * 100 / pollVotes.size)
            },
        )
    }

    private fun answers(question: Map<*, *>): List<String> =
        (question["responses"] as? List<*>)?.map { it.toString() } ?: listOfNotNull(question["response"]?.toString())

    private fun credit(user: Backend.User, surveyId: String, cents: Int) {
        user.balanceCents += cents
        completed.getOrPut(user.uid) { mutableSetOf() } += surveyId
    }

    /** The survey provider reports how [uid] finished the sweepstake survey [id]; the reward is paid and the survey's document updated. */
    fun finishSweepstakeSurvey(uid: String, id: String, state: String) {
        val survey = survey(id)
        val user = Backend.users.getValue(uid)
        val pay = when (state) {
            "FinishedFullReward" -> survey["userEarningsCents"]
            "FinishedNoReward" -> 0
            else -> survey["userEarningsTerminateCents"]
        } as Int
        credit(user, id, pay)
        Backend.setDocument("sweepstakeSurvey/$id", Backend.document("sweepstakeSurvey/$id").orEmpty() + ("surveyState" to state))
    }

    /** Answers leave out what has no value, as JSON answers do. */
    private fun clean(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.filterValues { it != null }.mapValues { clean(it.value) }
        is List<*> -> value.map { clean(it) }
        else -> value
    }

    private fun function(name: String, handler: (Backend.User?, Map<String, Any?>) -> Any?) =
        Backend.function("android-functions-$name") { user, data -> clean(handler(user, data)) }

    fun register() {
        listOf(surveys, completed, exits, poll, pollVotes, pollClaimed, cashoutOptions, cashouts, attributes, attributeAnswers,
            notificationSettings, locations, qualifyingAnswers).forEach { (it as? MutableCollection<*>)?.clear() ?: (it as MutableMap<*, *>).clear() }
        surveys += survey("qs100", "QuickSurvey", "Short", 50, 2, mapOf("quickSurveyTemplateId" to "t1", "questions" to listOf(
            choice("How often do you shop online?", listOf("Weekly", "Monthly", "Rarely")),
            choice("Which devices do you own?", listOf("Phone", "Tablet", "Laptop"), "Checkbox"))))
        surveys += survey("ss200", "SweepstakeSurvey", "HighPaying", 150, 10, mapOf("entryURL" to "data:text/html,<h1>Survey ss200</h1>"))
        surveys += survey("ss300", "SweepstakeSurvey", "Hot", 120, 8, mapOf("entryURL" to "data:text/html,<h1>Survey ss300</h1>",
            "screenerQuestions" to listOf(choice("Do you own a car?", listOf("Yes", "No"), "MultipleChoiceScreener"))))
        qualifyingAnswers["ss300"] = listOf(listOf("Yes"))
        banner = mapOf("backgroundColor" to "#2DBE6C", "text" to "Invite friends and earn more", "textColor" to "#FFFFFF", "bannerType" to "Text", "url" to null)
        poll.putAll(mapOf("firestoreId" to "poll1", "questionText" to "Coffee or tea?", "options" to listOf("Coffee", "Tea"),
            "roundedVoteCount" to "25,000+", "timeRemaining" to "4H 12M", "userEarningsCents" to 5))
        cashoutOptions += mapOf("campaignId" to "c1", "id" to "paypal", "imageURL" to "android.resource://com.priralio.android/drawable/icon_high_paying",
            "name" to "PayPal", "cashoutThresholdCents" to 500, "cashoutThresholdString" to money(500))
        cashoutOptions += mapOf("campaignId" to "c2", "id" to "giftcard", "imageURL" to "android.resource://com.priralio.android/drawable/icon_hot",
            "name" to "Gift Card", "cashoutThresholdCents" to 1000, "cashoutThresholdString" to money(1000))
        attributes += mapOf("attributeName" to "Gender", "firestoreId" to "gender", "formalQuestion" to "What is your gender?", "format" to "MultipleChoice",
            "responseOptions" to listOf("Female", "Male", "Other"))
        attributes += mapOf("attributeName" to "Birthday", "firestoreId" to "birthday", "formalQuestion" to "When were you born?", "format" to "Date",
            "responseOptions" to emptyList<String>())
        attributes += mapOf("attributeName" to "Hobbies", "firestoreId" to "hobbies", "formalQuestion" to "What do you enjoy?", "format" to "Checkbox",
            "responseOptions" to listOf("Sports", "Music", "Travel"))

        function("getUser") { user, _ ->
            val u = signedIn(user)
            mapOf("userId" to u.uid, "email" to u.email, "balanceCents" to u.balanceCents, "cashoutThresholdCents" to u.cashoutThresholdCents,
                "cashoutEmail" to (u.cashoutEmail ?: u.email))
        }
        function("getOfferwall") { user, _ ->
            val done = user?.let { completed[it.uid] }.orEmpty()
            mapOf("banner" to banner, "dailyPoll" to pollFor(user?.uid), "surveys" to surveys.filter { it["firestoreId"] !in done })
        }
        function("submitDailyPoll") { user, data ->
            val u = signedIn(user)
            if (data["dailyPollFirestoreID"] != poll["firestoreId"]) throw Backend.CallError("not-found", "This poll is over.")
            if (data["responseText"] !in poll["options"] as List<*>) throw Backend.CallError("invalid-argument", "Unknown answer.")
            if (u.uid in pollVotes) throw Backend.CallError("already-exists", "You already answered this poll.")
            pollVotes[u.uid] = data["responseText"] as String
            pollFor(u.uid)
        }
        function("claimDailyPollEarnings") { user, data ->
            val u = signedIn(user)
            if (data["dailyPollFirestoreID"] != poll["firestoreId"] || u.uid !in pollVotes) throw Backend.CallError("failed-precondition", "Answer the poll first.")
            if (!pollClaimed.add(u.uid)) throw Backend.CallError("already-exists", "You already claimed this poll.")
            u.balanceCents += poll["userEarningsCents"] as Int
            mapOf("balanceCents" to u.balanceCents)
        }
        function("startSweepstakeSurvey") { user, data ->
            signedIn(user)
            val survey = survey(data["sweepstakeSurveyId"]) + ("surveyState" to "Live")
            Backend.setDocument("sweepstakeSurvey/${survey["firestoreId"]}", survey)
            survey
        }
        function("userExitSweepstakeSurvey") { user, data ->
            exits += Triple(signedIn(user).uid, survey(data["sweepstakeSurveyId"])["firestoreId"] as String, data["userExitReason"] as String)
            null
        }
        function("completeSweepstakeScreeners") { user, data ->
            signedIn(user)
            val id = survey(data["sweepstakeSurveyId"])["firestoreId"] as String
            val given = (data["screenerQuestions"] as List<*>).map { answers(it as Map<*, *>) }
            val needed = qualifyingAnswers[id].orEmpty()
            mapOf("qualified" to (given.size == needed.size && needed.indices.all { i -> given[i].any { it in needed[i] } }))
        }
        function("handleQuickSurvey") { user, data ->
            val u = signedIn(user)
            val survey = survey(data["quickSurveyId"])
            if (survey["firestoreId"] in completed[u.uid].orEmpty()) throw Backend.CallError("already-exists", "You already took this survey.")
            val questions = data["questions"] as List<*>
            if (questions.size != (survey["questions"] as List<*>).size || questions.any { answers(it as Map<*, *>).isEmpty() })
                throw Backend.CallError("invalid-argument", "Please answer every question.")
            credit(u, survey["firestoreId"] as String, survey["userEarningsCents"] as Int)
            mapOf("balanceCents" to u.balanceCents)
        }
        function("listCashoutOptions") { _, _ -> mapOf("options" to cashoutOptions) }
        function("cashout") { user, data ->
            val u = signedIn(user)
            val option = cashoutOptions.firstOrNull { it["id"] == data["cashoutOptionId"] } ?: throw Backend.CallError("not-found", "Unknown reward.")
            if (u.balanceCents < option["cashoutThresholdCents"] as Int) throw Backend.CallError("failed-precondition", "Your balance is not enough for this reward.")
            val email = data["email"] as? String ?: throw Backend.CallError("invalid-argument", "An e-mail is needed.")
            cashouts.getOrPut(u.uid) { mutableListOf() } += mapOf("email" to email, "currentEarningsString" to money(u.balanceCents),
                "completedTimestamp" to (System.currentTimeMillis() / 1000).toInt(), "cashoutOption" to option)
            u.balanceCents = 0
            mapOf("balanceCents" to u.balanceCents)
        }
        function("getCashoutHistory") { user, _ -> mapOf("cashouts" to cashouts[signedIn(user).uid].orEmpty()) }
        function("setCashoutEmail") { user, data ->
            val email = data["email"] as? String
            if (email == null || !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw Backend.CallError("invalid-argument", "Please enter a valid e-mail.")
            signedIn(user).cashoutEmail = email
            null
        }
        function("setNotificationFrequency") { user, data ->
            notificationSettings[signedIn(user).uid] = data["frequency"] as String to data["type"] as String
            null
        }
        function("setUserLocation") { user, data ->
            locations[signedIn(user).uid] = (data["latitude"] as Number).toDouble() to (data["longitude"] as Number).toDouble()
            null
        }
        function("listUserAttributes") { user, _ ->
            val u = signedIn(user)
            mapOf("attributes" to attributes.map { it + mapOf("userId" to u.uid, "responses" to attributeAnswers[u.uid]?.get(it["firestoreId"]).orEmpty()) })
        }
        function("setUserAttributeById") { user, data ->
            setProfileAttribute(user, data)?.let { return@function it }
            val u = signedIn(user)
            val attribute = attributes.firstOrNull { it["firestoreId"] == data["userAttributeId"] } ?: throw Backend.CallError("not-found", "Unknown attribute.")
            val responses = (data["responses"] as List<*>).map { it.toString() }
            val options = attribute["responseOptions"] as List<*>
            if (options.isNotEmpty() && responses.any { it !in options }) throw Backend.CallError("invalid-argument", "Unknown answer.")
            attributeAnswers.getOrPut(u.uid) { mutableMapOf() }[attribute["firestoreId"] as String] = responses
            null
        }
        function("sendSignInLink") { _, data ->
            val email = data["email"] as? String ?: throw Backend.CallError("invalid-argument", "An e-mail is needed.")
            Backend.emailLinks["priralio://sign-in?code=${UUID.randomUUID()}"] = email
            null
        }
        function("createUser") { _, data ->
            val email = data["email"] as String
            if (Backend.userByEmail(email) != null) throw Backend.CallError("already-exists", "An account with this e-mail already exists.")
            val user = Backend.newUser(email, data["password"] as String)
            attributeAnswers[user.uid] = listOf("gender", "birthday").associateWith { listOfNotNull(data[it] as String?) }.toMutableMap()
            mapOf("token" to Backend.issueToken(user.uid))
        }
    }
}
