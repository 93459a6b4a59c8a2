package app.model2

/** Where a survey stands; the feed handles the finished states by their position here. */
enum class SurveyStatus(val value: String) {
    FinishedFullReward("FinishedFullReward"),
    FinishedNoReward("FinishedNoReward"),
    FinishedPartialReward("FinishedPartialReward"),
    FinishedSubsidizedReward("FinishedSubsidizedReward"),
    Live("Live"),
}
