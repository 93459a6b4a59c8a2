// The callable functions of the Compose home feed (`android-functions-<name>`), in the app's server
// replacement: the surveys with their screeners and per-user documents (`sweepstakeSurvey/{id}`), the
// tasks (banners, offers, daily poll, rewarded video), check-ins, surge and device locations are kept here,
// and every answer is computed from that state.
package backend

import java.util.UUID

object FeedFunctions {
    /** A screener question; a user passes when every answer is one of [accepted] (any answer for free text). */
    class Screener(val questionText: String, val options: List<String>, val accepted: Set<String> = options.toSet()) {
        val format get() = if (options.isEmpty()) "FreeResponse" else "MultipleChoice"
    }

    /** A survey the researchers offer; each user who opens it gets their own document under [id]. */
    class Survey(
        val accountName: String,
        val entryURL: String,
        val userEarningsCents: Int,
        val durationSeconds: Int,
        val screeners: List<Screener> = emptyList(),
        val lockedText: String? = null,
        val partialCents: Int = userEarningsCents / 4,
        val source: String = "Lucid",
    ) {
        val id: String = UUID.randomUUID().toString()
    }

    /** The daily poll: its question, options and the answers given, by uid. */
    class Poll(val question: String, val options: List<String>, val userEarningsCents: Int, val showAd: Boolean = false) {
        val id: String = UUID.randomUUID().toString()
        val answers = mutableMapOf<String, String>()
    }

    val surveys = mutableListOf<Survey>()
    /** Surveys each uid may no longer take (finished, screened out or left), by survey id. */
    val closed = mutableMapOf<String, MutableSet<String>>()
    /** Why users left surveys: uid, survey id and reason. */
    val exits = mutableListOf<Triple<String, String, String>>()
    val banners = mutableListOf<Map<String, Any?>>()
    val offers = mutableListOf<Map<String, Any?>>()
    var poll: Poll? = null
    /** The rewarded video the feed offers and what one view pays, or null for none. */
    var videoCents: Int? = null
    val checkIns = mutableListOf<Map<String, Any?>>()
    /** Seconds left of the current surge, or null when none runs. */
    var surgeSeconds: Int? = null
    /** The last location each uid's device reported. */
    val locations = mutableMapOf<String, Map<String, Any?>>()

    private fun signedIn(user: Backend.User?) = user ?: throw Backend.CallError("unauthenticated", "Not signed in")

    private fun document(surveyId: String) = "sweepstakeSurvey/$surveyId"

    private fun json(survey: Survey, user: Backend.User, state: String) = mapOf(
        "accountName" to survey.accountName,
        "cashoutThresholdCents" to user.cashoutThresholdCents,
        "currentEarningsCents" to user.balanceCents,
        "entryURL" to survey.entryURL,
        "firestoreId" to survey.id,
        "lockedText" to survey.lockedText,
        "rating" to 0,
        "screenerQuestions" to survey.screeners.map { mapOf("format" to it.format, "questionText" to it.questionText, "responseOptions" to it.options) },
        "source" to survey.source,
        "surveyState" to state,
        "surveyType" to "Short",
        "userEarningsCents" to survey.userEarningsCents,
        "userEarningsTerminateCents" to survey.partialCents,
        "userEstimatedDurationSeconds" to survey.durationSeconds,
        "oldUserEarningsCents" to null,
    )

    /**
     * The researchers end a survey for [uid] (as their callback would): the user is paid for [state]
     * ("FinishedFullReward", "FinishedPartialReward", "FinishedSubsidizedReward" or "FinishedNoReward"),
     * and the survey's document tells the app.
     */
    fun finishSurvey(uid: String, surveyId: String, state: String) {
        val user = Backend.users.getValue(uid)
        val survey = surveys.first { it.id == surveyId }
        user.balanceCents += when (state) {
            "FinishedFullReward", "FinishedSubsidizedReward" -> survey.userEarningsCents
            "FinishedPartialReward" -> survey.partialCents
            else -> 0
        }
        closed.getOrPut(uid) { mutableSetOf() } += surveyId
        Backend.setDocument(document(surveyId), json(survey, user, state))
    }

    /**
     * IronSource's server-to-server callback for a rewarded video the user watched, with the server
     * parameters the app set for it: the user they name (the cached id, else the backup one) is paid
     * what the feed offers for a video.
     */
    fun rewardVideo(params: Map<String, String>) {
        val uid = params["cached_user_id"].takeUnless { it.isNullOrEmpty() } ?: params["backup_user_id"]
        Backend.users[uid]?.let { it.balanceCents += videoCents ?: 0 }
    }

    fun register() {
        surveys.clear(); closed.clear(); exits.clear(); banners.clear(); offers.clear(); checkIns.clear(); locations.clear()
        poll = null; videoCents = null; surgeSeconds = null

        Backend.function("android-functions-getSurveys") { user, _ ->
            val account = signedIn(user)
            val open = surveys.filter { it.id !in closed[account.uid].orEmpty() }
            mapOf(
                "surveys" to open.map { json(it, account, "Live") },
                "surgeSecondsRemaining" to surgeSeconds,
                "dummyCheckins" to checkIns,
            )
        }

        Backend.function("android-functions-getTasks") { user, _ ->
            val account = signedIn(user)
            mapOf(
                "banners" to banners,
                "offers" to offers,
                "dailyPoll" to poll?.let { p ->
                    val answer = p.answers[account.uid]
                    mapOf(
                        "dailyPollId" to p.id,
                        "questionText" to p.question,
                        // Answered polls show each option's share of the votes.
                        "responseObjectsOrdered" to p.options.map { option ->
                            val votes = p.answers.values.count { it == option }
                            mapOf("text" to option, "percentage" to if (answer == null) 0 else votes * 100 / p.answers.size, "isSelected" to (option == answer))
                        },
                        "roundedVoteCount" to "${p.answers.size} votes",
                        "timeRemaining" to "Today",
                        "userEarningsCents" to p.userEarningsCents,
                        "responseText" to answer,
                        "showAd" to p.showAd,
                    )
                },
                "ad" to videoCents?.let { mapOf("placement" to "DefaultRewardedVideo", "userEarningsCents" to it) },
            )
        }

        Backend.function("android-functions-completeSurveyScreeners") { user, data ->
            val account = signedIn(user)
            val survey = surveys.firstOrNull { it.id == data["sweepstakeSurveyId"] } ?: throw Backend.CallError("not-found", "No such survey")
            @Suppress("UNCHECKED_CAST")
            val answers = (data["screenerQuestionsWithResponses"] as? List<Map<String, Any?>>).orEmpty()
            val passed = survey.screeners.all { screener ->
                val response = answers.firstOrNull { it["questionText"] == screener.questionText }?.get("response") as? String
                response != null && (screener.options.isEmpty() || response in screener.accepted)
            }
            if (!passed) closed.getOrPut(account.uid) { mutableSetOf() } += survey.id
            val state = if (passed) "Live" else "FinishedNoReward"
            if (passed) Backend.setDocument(document(survey.id), json(survey, account, state))
            json(survey, account, state)
        }

        Backend.function("android-functions-exitSurvey") { user, data ->
            val account = signedIn(user)
            val surveyId = data["sweepstakeSurveyId"] as String
            exits += Triple(account.uid, surveyId, data["reason"] as String)
            closed.getOrPut(account.uid) { mutableSetOf() } += surveyId
            emptyMap<String, Any?>()
        }

        Backend.function("android-functions-completeDailyPoll") { user, data ->
            val account = signedIn(user)
            val p = poll
            val answer = data["responseText"] as? String
            // One answer per user, to today's poll and one of its options; the answer pays.
            if (p == null || p.id != data["dailyPollId"] || answer !in p.options || account.uid in p.answers) {
                false
            } else {
                p.answers[account.uid] = answer!!
                account.balanceCents += p.userEarningsCents
                true
            }
        }

        Backend.function("android-functions-updateUserDeviceLocation") { user, data ->
            val account = signedIn(user)
            if (data["deviceToken"] !in AppFunctions.deviceTokens) throw Backend.CallError("permission-denied", "This device could not be verified.")
            @Suppress("UNCHECKED_CAST")
            locations[account.uid] = data["geoData"] as Map<String, Any?>
            emptyMap<String, Any?>()
        }
    }
}
