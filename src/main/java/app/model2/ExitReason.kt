package app.model2

/** Why the user left a survey; value is what the server receives. */
enum class ExitReason(val value: String) {
    SurveyIsBroken("SurveyIsBroken"),
    NotGreatOnMobile("NotGreatOnMobile"),
    SurveyDidNotRewardMeAfterCompleting("SurveyDidNotRewardMeAfterCompleting"),
    Unspecified("Unspecified"),
}
