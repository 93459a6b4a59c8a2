package com.priralio.android.shared.models

import com.priralio.android.quickSurvey.models.QSBaseQuestionInterface

import kotlin.random.Random

/**
 * The default getters give shared bodies for isLocked, memberCompletes and surveyTip.
 */
interface Survey {

        // Digits of the Firestore id as a number, or the user earnings when there is no such number
        private val safeId: Int
            // For example, id "a1b2c3" collects "123" before it goes to toIntOrNull. When that
            // returns null, the earnings in cents are used instead, so surveys with the same
            // earnings then share an id.
            get() = firestoreId.filter { it.isDigit() }.toIntOrNull() ?: userEarningsCents

        // Only the exact, case-sensitive id "LOCKED" counts.
        val isLocked: Boolean get() = "LOCKED" == firestoreId

        // The count depends only on the earnings in cents, so equal earnings always give the
        // same count.
        val memberCompletes: Int get() = Random(userEarningsCents.toLong()).nextInt(100, 500)

        val surveyTip: String get() {
            // The tip is picked by its index in this list, so reordering, adding or removing tips
            // changes which tip a given survey shows.
            val tips = listOf("Be honest and truthful when answering surveys", "Set aside a specific amount of time to take surveys", "Only enter surveys with the intention of completing them", "Don’t speed through surveys — some may have speed traps!", "Surveys are best on weekdays (Monday to Friday)", "The best time to take surveys is between 2 PM - 8 PM each day", "Qualify for more surveys by turning on your location!", "Turn on notifications to be alerted for our highest paying surveys!", "Pay attention when taking surveys — some may have attention checks!")
            // Seeded from the survey, so the same survey always shows the same tip
            return tips[Random(safeId.toLong()).nextInt(tips.size)]
        }

    val completedHumanReadableDate: String?

    /**
     * Nullable, unlike the int earnings getters.
     */
    val currentEarningsCents: Int?

    val firestoreId: String

    val lockedText: String?

    val screenerQuestions: List<QSBaseQuestionInterface>

    val source: SurveyModelSource

    val surveySource: SurveySource

    val surveyState: SurveyState

    val surveyType: SurveyType

    val userEarningsCents: Int

    val userEarningsString: String

    val userEarningsTerminateCents: Int

    val userEarningsTerminateString: String

    val userEstimatedDurationSeconds: Int

    val userEstimatedDurationString: String
}
