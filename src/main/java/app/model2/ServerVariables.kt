/*
 * Groups app settings, each with a default, so ServerVariables() builds a complete set.
 */
package app.model2

/**
 * enableTutorial is the only var, so it is the only field that can change without copy().
 */
data class ServerVariables(
    val checkInCents: Int = 6,
    val buildNumberInReview: Int = 1,
    val buildNumberLatest: Int = 1,
    val buildNumberMin: Int = 1,
    val downForMaintenance: Boolean = false,
    val emailHelp: String = "support@app.example",
    val helpURL: String = "https://app.example/help",
    val linkToPlayStore: String = "https://play.google.com/store/apps/details?id=com.example.app&hl=en_US&gl=US&pli=1",
    val privacyPolicyURL: String = "https://app.example/privacy-policy",
    val reloadCheckInSeconds: Int = 60,
    val reloadSurveyOfferwallSeconds: Int = 60,
    val surveyStabilizeDuration: Int = 2,
    val surveyWaitDuration: Int = 5,
    val ptrSeconds: Int = 0,
    val termsOfServiceURL: String = "https://app.example/terms",
    var enableTutorial: Boolean = false) {

    companion object {
        /**
         * This shared slot starts as null and is neither synchronized nor set here, so every
         * reader must handle null until some code assigns it.
         */
        var instance: ServerVariables? = null
    }
}
