package sd

import app.model2.Survey

/** How a finished survey paid: in full, in part, or subsidized by the app. */
sealed class RewardType(val survey: Survey)

class FullRewardResult(survey: Survey) : RewardType(survey)

class PartialRewardResult(survey: Survey) : RewardType(survey)

class SubsidizedRewardResult(survey: Survey) : RewardType(survey)
