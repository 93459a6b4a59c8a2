/*
 * Declares the parts of a quick survey intro step: a View that shows texts, loading and an expired
 * timer, a Presenter given the intro question and survey id, and an Interactor and Completer that
 * run a wait timer, mark the survey seen and complete it, each answering through a ResultListener.
 */
package com.priralio.android.screens.quicksurveys

import androidx.annotation.Keep

import com.priralio.android.screens.surveys.models.LiveQuickSurveyPresentation

import com.priralio.android.core.ResultListener as Callback

interface QuickSurveyIntroContract {

  interface View {
    fun showHeader(text: String)
    fun showSubtitle(text: String)
    fun showButtonText(text: String)
    fun close()
    fun showBody(text: String)
    fun showLoading()
    fun hideLoading()
    fun showTimerExpired()
  }

  interface Presenter {
    fun present(view: View, question: LiveQuickSurveyPresentation.Question.Intro, id: String)
    fun onStart()
    fun onContinue()
    fun clear()
  }

  interface Interactor {
    fun startTimer(waitTime: Int, listener: Callback<Int>)
    fun clear()
    fun markSeen(id: String, listener: Callback<Unit>)
  }

  interface Completer {
    fun clear()
    fun complete(id: String, listener: Callback<Unit>)
  }

  /**
   * Failures delivered to those callbacks; TimerError carries the timer's message.
   */
  sealed class Error(override val message: String) : Callback.Failure {
    @Keep
    data class TimerError(override val message: String) : Error(message)
  }
}
