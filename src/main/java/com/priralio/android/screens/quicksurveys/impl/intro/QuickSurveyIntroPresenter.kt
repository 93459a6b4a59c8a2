package com.priralio.android.screens.quicksurveys.impl.intro

import android.os.Handler
import android.os.Looper
import com.priralio.android.core.NetworkClient
import com.priralio.android.core.ResultCallback
import com.priralio.android.core.ResultListener
import com.priralio.android.models.request.StartQuickSurveyRequest
import com.priralio.android.screens.quicksurveys.QuickSurveyIntroContract
import com.priralio.android.screens.surveys.models.LiveQuickSurveyPresentation
import javax.inject.Inject

/**
 * Shows what the survey is about, counts down its wait, and tells the server the user began it.
 */
class QuickSurveyIntroPresenter @Inject constructor(
    private val interactor: QuickSurveyIntroContract.Interactor
) : QuickSurveyIntroContract.Presenter {
    private var view: QuickSurveyIntroContract.View? = null
    private var intro: LiveQuickSurveyPresentation.Question.Intro? = null
    private var id = ""

    override fun present(view: QuickSurveyIntroContract.View, question: LiveQuickSurveyPresentation.Question.Intro, id: String) {
        this.view = view
        this.intro = question
        this.id = id
        view.showHeader(question.topic)
        view.showSubtitle(question.earnings)
        view.showBody(question.text)
    }

    override fun onStart() {
        val wait = intro?.wait ?: return
        view?.showLoading()
        interactor.startTimer(wait, ResultCallback({ left ->
            if (left > 0) view?.showButtonText(left.toString()) else view?.showTimerExpired()
        }) { view?.showTimerExpired() })
    }

    override fun onContinue() {
        view?.showLoading()
        interactor.markSeen(id, ResultCallback({ view?.close() }) { view?.hideLoading() })
    }

    override fun clear() {
        interactor.clear()
        view = null
    }
}

/**
 * The intro's wait, a tick a second, and the server call that starts the survey.
 */
class QuickSurveyIntroInteractor @Inject constructor(private val network: NetworkClient) : QuickSurveyIntroContract.Interactor {
    private val handler = Handler(Looper.getMainLooper())

    override fun startTimer(waitTime: Int, listener: ResultListener<Int>) {
        handler.removeCallbacksAndMessages(null)
        (0..waitTime).forEach { passed -> handler.postDelayed({ listener.onSuccess(waitTime - passed) }, passed * 1000L) }
    }

    override fun clear() = handler.removeCallbacksAndMessages(null)

    override fun markSeen(id: String, listener: ResultListener<Unit>) =
        network.call("startQuickSurvey", StartQuickSurveyRequest(id), Unit::class.java, listener)
}
