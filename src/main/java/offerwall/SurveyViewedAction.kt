/*
 * Two analytics actions for survey screens. One logs SurveyViewed with the survey's map and does
 * nothing for a null survey; the other logs SurveyScreenerViewed.
 */
package offerwall

import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.model2.Survey

internal class SurveyViewedAction(
    private val survey: Survey?,
) : () -> Unit {
    override fun invoke() {
        if (survey != null) {
            ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.SurveyViewed,
                survey.toMap(),
            )
        }
    }
}

internal class SurveyViewedAction2(
    private val survey: Survey,
) : () -> Unit {
    override fun invoke() {
        ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.SurveyScreenerViewed,
            survey.toMap(),
        )
    }
}
