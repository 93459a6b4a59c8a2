package common.core.app.features.surveys.models

import android.os.Parcelable
import com.priralio.android.screens.surveys.models.LiveQuickSurveyPresentation.Question.InputQuestion

/**
 * A survey of the feed, quick or sweepstake, with the screener questions to answer before it.
 */
interface SurveyPresentation : Parcelable {
    val id: String
    val screenerQuestions: List<InputQuestion>?
}
