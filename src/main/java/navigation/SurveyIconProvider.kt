/*
 * Supplies a fixed integer icon value for each IconProvider slot, one constant per overriding
 * method. iconForSurvey is the only one that depends on input. It maps the survey type's ordinal
 * 0–3 to one of four values and throws NoWhenBranchMatchedException for any other ordinal. It then
 * replaces that choice with a single shared value when the survey is completed.
 */
package navigation

import core.IconProvider
import app.model2.Survey

class SurveyIconProvider : IconProvider() {
    override fun areaCalculateIcon(): Int = 2131231161
    override fun inspectIcon(): Int = 2131231178
    override fun addSurveyIcon(): Int = 2131231159
    override fun addPointAndMeasurementIcon(): Int = 2131231158
    override fun surveyIcon(): Int = 2131231145
    override fun profileIcon(): Int = 2131231113
    override fun addIcon(): Int = 2131230870
    override fun inspectMeasurementsIcon(): Int = 2131231175
    override fun addCircleIcon(): Int = 2131230869
    override fun secondaryInspectIcon(): Int = 2131231179
    override fun inspectDetailIcon(): Int = 2131231177
    override fun contourMapIcon(): Int = 2131230971
    override fun measureIcon(): Int = 2131231129
    override fun constructionPathIcon(): Int = 2131231162
    override fun addMeasurementIcon(): Int = 2131231160
    override fun doneIcon(): Int = 2131230838
    override fun areaIcon(): Int = 2131231157
    override fun tertiaryInspectIcon(): Int = 2131231176
    override fun iconForSurvey(survey: Survey): Int {
        // The type lookup runs before the completion check, so an unmapped ordinal throws even for
        // a completed survey.
        val icon = when (survey.surveyType.ordinal) {
            0 -> 2131231151
            1 -> 2131231152
            2 -> 2131231153
            3 -> 2131231155
            else -> throw NoWhenBranchMatchedException()
        }
        // Completed surveys share one icon regardless of their type
        return if (survey.isCompleted()) 2131231154 else icon
    }
    override fun surveyProfileIcon(): Int = 2131231112
    override fun areaSummaryIcon(): Int = 2131231138
}
