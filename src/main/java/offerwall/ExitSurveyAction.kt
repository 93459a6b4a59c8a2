/*
 * Maps a button index to a survey exit: indexes 1 to 4 exit with a fixed reason, while 0 and any
 * other index just reset the state.
 */
package offerwall

import app.model2.ExitReason

class ExitSurveyAction(
  val viewModel: SurveyViewModel,
  val index: Int,
) : () -> Unit {
  override fun invoke() {
    when (index) {
      0 -> viewModel.resetState()
      1 -> viewModel.exitSurvey(ExitReason.SurveyIsBroken)
      2 -> viewModel.exitSurvey(ExitReason.NotGreatOnMobile)
      3 -> viewModel.exitSurvey(ExitReason.SurveyDidNotRewardMeAfterCompleting)
      4 -> viewModel.exitSurvey(ExitReason.Unspecified)
      else -> viewModel.resetState()
    }
  }
}
