/*
 * Handles the survey help and exit menus, choosing its behaviour by index. Index 4 puts the help
 * alert into viewModel.state. That alert's four option buttons are new HelpMenuAction instances
 * with indexes 0 to 3, and each of those sends a state object to navigationEvents, resets the
 * state and logs which option was chosen. Any index outside 0 to 4, including the 5 set by the
 * secondary constructor, runs the exit flow, whose buttons are ExitSurveyAction instances.
 * Analytics events are sent only when survey is not null.
 */
package offerwall

import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.model2.ExitReason
import app.model2.Survey
import app.model2.SurveySource
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.payout.email.AlertIcon
import app.theme.ButtonStyle

class HelpMenuAction(
  private val viewModel: SurveyViewModel,
  private val survey: Survey?,
  private val index: Int,
) : () -> Unit {

  /**
   * Entry point for the exit flow, since index 5 falls through to the else branch.
   */
  constructor(survey: Survey?, viewModel: SurveyViewModel) : this(viewModel, survey, 5)

  override operator fun invoke() {
    when (index) {
      0 -> {
        // Back to previous page
        viewModel.navigationEvents.trySend(ClosedState.INSTANCE)
        // Indexes 0 to 3 all keep the same order: send the navigation state, reset, then log.
        viewModel.resetState()
        if (survey != null) {
          ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.SurveyHelpMenuAction,
            (survey.toMap() + mapOf("Action" to "Load previous page")),
          )
        }
      }
      1 -> {
        // Reload
        viewModel.navigationEvents.trySend(OpenState.INSTANCE)
        viewModel.resetState()
        if (survey != null) {
          ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.SurveyHelpMenuAction,
            (survey.toMap() + mapOf("Action" to "Reload")),
          )
        }
      }
      2 -> {
        // Make font bigger
        viewModel.navigationEvents.trySend(PausedState.INSTANCE)
        viewModel.resetState()
        if (survey != null) {
          ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.SurveyHelpMenuAction,
            (survey.toMap() + mapOf("Action" to "Make font bigger")),
          )
        }
      }
      3 -> {
        // Make font smaller
        viewModel.navigationEvents.trySend(HiddenState.INSTANCE)
        viewModel.resetState()
        if (survey != null) {
          ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.SurveyHelpMenuAction,
            (survey.toMap() + mapOf("Action" to "Make font smaller")),
          )
        }
      }

      4 -> {
        // The Close button uses ExitSurveyAction index 0, which only resets state, so closing the
        // menu does not exit the survey.
        viewModel.state.value = (
          Alert(
            "Help",
            "",
            arrayOf(
              AlertButton(
                "Load previous page",
                ButtonStyle.Secondary,
                HelpMenuAction(viewModel, survey, 0),
                false,
              ),
              AlertButton(
                "Reload",
                ButtonStyle.Secondary,
                HelpMenuAction(viewModel, survey, 1),
                false,
              ),
              AlertButton(
                "Make font bigger",
                ButtonStyle.Secondary,
                HelpMenuAction(viewModel, survey, 2),
                false,
              ),
              AlertButton(
                "Make font smaller",
                ButtonStyle.Secondary,
                HelpMenuAction(viewModel, survey, 3),
                false,
              ),
              AlertButton(
                "Close",
                ButtonStyle.Primary,
                ExitSurveyAction(viewModel, 0),
                false,
              ),
            ),
          )
        )

        // Logged when the help alert is set; each option tap logs separately under
        // SurveyHelpMenuAction.
        if (survey != null) {
          ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.SurveyHelpMenuTapped,
            survey.toMap(),
          )
        }
      }

      else -> {
        // Tally surveys exit right away; others ask for a reason first
        if (survey?.source == SurveySource.Tally)
          // A null survey has no source, so it gets the reason alert too. In that alert, buttons 1
          // to 4 exit with a reason, and "Resume survey" passes 5, which ExitSurveyAction treats
          // as a plain state reset.
          viewModel.exitSurvey(ExitReason.Unspecified)
        else
          viewModel.state.value = (
            Alert(
              icon = AlertIcon.X,
              title = "Why are you leaving?",
              message = "We'll report this survey to the researcher",
              buttons =
              arrayOf(
                AlertButton(
                  "Survey is broken",
                  ButtonStyle.Secondary,
                  ExitSurveyAction(viewModel, 1),
                  false,
                ),
                AlertButton(
                  "Not great on mobile",
                  ButtonStyle.Secondary,
                  ExitSurveyAction(viewModel, 2),
                  false,
                ),
                AlertButton(
                  "Survey didn't reward me",
                  ButtonStyle.Secondary,
                  ExitSurveyAction(viewModel, 3),
                  false,
                ),
                AlertButton(
                  "Leave",
                  ButtonStyle.Secondary,
                  ExitSurveyAction(viewModel, 4),
                  false,
                ),
                AlertButton(
                  "Resume survey",
                  ButtonStyle.Primary,
                  ExitSurveyAction(viewModel, 5),
                  false,
                ),
              ),
            )
          )

        // This runs after either branch, so Tally surveys log it too even though they exit without
        // an alert.
        if (survey != null) {
          ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.SurveyUserExitPresented,
            survey.toMap(),
          )
        }
      }
    }
  }
}
