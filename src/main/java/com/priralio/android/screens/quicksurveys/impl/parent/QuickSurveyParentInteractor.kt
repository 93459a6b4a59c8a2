package com.priralio.android.screens.quicksurveys.impl.parent

import com.google.firebase.auth.FirebaseAuth
import com.priralio.android.core.NetworkClient
import com.priralio.android.core.ResultListener
import com.priralio.android.models.request.ExitQuickSurveyRequest
import com.priralio.android.models.request.HandleQuickSurveyRequest
import com.priralio.android.models.response.HandleQuickSurveyResponse
import com.priralio.android.screens.quicksurveys.QuickSurveyParentContract
import com.priralio.android.screens.surveys.impl.withResponses
import com.priralio.android.screens.surveys.models.LiveQuickSurveyPresentation
import com.priralio.android.ui.questions.models.answers.Answer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * A quick survey's server calls: the answers when it is done, or leaving it.
 */
class QuickSurveyParentInteractor @Inject constructor(
    private val network: NetworkClient,
    private val auth: FirebaseAuth
) : QuickSurveyParentContract.Interactor {
    override fun submitSurvey(
        id: String, answers: List<Answer>, questions: List<LiveQuickSurveyPresentation.Question>, templateId: String,
        listener: ResultListener<HandleQuickSurveyResponse>
    ) = network.call("handleQuickSurvey", HandleQuickSurveyRequest(id, templateId, questions.withResponses(answers),
        auth.currentUser?.uid.orEmpty(), today()), HandleQuickSurveyResponse::class.java, listener)

    override fun exitSurvey(id: String, listener: ResultListener<Unit>) =
        network.call("exitQuickSurvey", ExitQuickSurveyRequest(id), Unit::class.java, listener)

    override fun clear() = Unit

    companion object {
        fun today(): String = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Date())
    }
}
