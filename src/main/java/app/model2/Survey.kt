/*
 * Holds one survey offer with its earnings, ratings and state enums. surgePercentage compares
 * current earnings with an optional earlier value, and toMap flattens the survey for export.
 * Nullable fields are replaced by sentinels so the map holds no nulls.
 */
package app.model2

data class Survey(
    val accountName: String,
    val cashoutThresholdCents: Int,
    val clientState: ClientState,
    val currentEarningsCents: Int,
    val entryURL: String,
    val firestoreId: String,
    val lockedText: String?,
    val onboarding: Boolean,
    val rating: Int,
    val screenerQuestions: List<Any?>,
    val source: SurveySource,
    val surveyState: SurveyStatus,
    val surveyType: SurveyKind,
    val surveysCompleted: Int,
    val userEarningsCents: Int,
    val userEarningsTerminateCents: Int,
    val userEstimatedDurationSeconds: Int,
    val oldUserEarningsCents: Int?
) {
    /**
     * Computes the change as a percentage of the old value. For example, old 80 and current 100
     * give (100 - 80) / 80 * 100 = 25, shown as "+25%". toInt drops any fraction, and the result
     * is an empty string when there is no old value.
     */
    val surgePercentage get(): String {
        val oldValue = oldUserEarningsCents ?: return ""
        val sPM = (userEarningsCents.toFloat() - oldValue) / oldValue * 100
        return "+${sPM.toInt()}%"
    }

    val hasLockedText get() = lockedText != null
    val hasOldUserEarnings get() = oldUserEarningsCents != null

    /**
     * Enums are written by their value fields and the screener list only by its size. A missing
     * lockedText becomes "NOT_SET" and a missing oldUserEarningsCents becomes -1.
     */
    fun toMap(): MutableMap<String, Any> {
        return mutableMapOf<String, Any>(
            "accountName" to accountName,
            "cashoutThresholdCents" to cashoutThresholdCents,
            "currentEarningsCents" to currentEarningsCents,
            "entryURL" to entryURL,
            "firestoreId" to firestoreId,
            "lockedText" to (lockedText ?: "NOT_SET"),
            "oldUserEarningsCents" to (oldUserEarningsCents ?: -1),
            "onboarding" to onboarding,
            "rating" to rating,
            "screenerCount" to screenerQuestions.size,
            "source" to source.value,
            "surgePercentageString" to surgePercentage,
            "surveyState" to surveyState.value,
            "surveyType" to surveyType.value,
            "userEarningsCents" to userEarningsCents,
            "userEarningsTerminateCents" to userEarningsTerminateCents,
            "userEstimatedDurationSeconds" to userEstimatedDurationSeconds)
    }
}
