/*
 * Handles a tapped item passed as Any?, using the index to decide its type and action. Indexes 0
 * and 1 treat it as a Survey: 0 clears the selection, observes the survey and sends ErrorState,
 * while 1 opens it. Any other index treats it as a DailyPoll, which it shows and logs as a tap.
 * For both a survey on index 1 and a poll, isPromptPending decides whether the action runs now or
 * is handed to setOfferDetails as a callback.
 */
package offerwall

import app.model2.DailyPoll
import app.model2.Survey
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.feed.DailyPollItem
import app.feed.SurveyItem

class SurveyCallback(
    private val viewModel: OfferwallViewModel,
    private val index: Int
) : Function1<Any?, Unit> {

    private fun handleSurvey(survey: Survey) {
        when (index) {
            0 -> {
                viewModel.selectedSurveyState.value = null
                viewModel.observeSurvey(survey)
                viewModel.sendEvent(ErrorState.INSTANCE)
            }

            else -> {
                val surveyItem = SurveyItem(survey)
                val shouldPrompt =
                    OfferwallViewModel.isPromptPending(surveyItem)
                if (shouldPrompt) {
                    // The selection is passed as a callback rather than run now, so it happens
                    // only if setOfferDetails invokes it.
                    viewModel.setOfferDetails(
                        surveyItem,
                        { viewModel.onSurveySelected(survey) }
                    )
                } else {
                    viewModel.onSurveySelected(survey)
                }
            }
        }
    }

    override fun invoke(parameter: Any?) {
        when (index) {
            // These casts fail at run time if the index and the parameter's type do not match.
            0, 1 -> handleSurvey(parameter as Survey)
            else -> {
                val poll = parameter as DailyPoll
                val pollItem = DailyPollItem()
                val shouldPrompt =
                    OfferwallViewModel.isPromptPending(pollItem)
                if (shouldPrompt) {
                    viewModel.setOfferDetails(
                        pollItem,
                        { viewModel.dailyPollState.value = poll }
                    )
                } else {
                    viewModel.dailyPollState.value = poll
                }
                // The tap is logged whether or not the poll waits behind offer details.
                val props = poll.toJson() + viewModel.getAnalyticsProperties()
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.OfferwallDailyPollTapped,
                    props
                )
            }
        }
    }
}
