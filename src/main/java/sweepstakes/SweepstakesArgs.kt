package sweepstakes

import com.priralio.android.shared.models.SweepstakeSurvey

/** The sweepstake survey screen's argument. */
class SweepstakeSurveyControllerArgs(val sweepstakeSurvey: SweepstakeSurvey)

/** The sweepstake screener screen's argument. */
class SweepstakeSurveyScreenerArgs(val sweepstakeSurvey: SweepstakeSurvey)
