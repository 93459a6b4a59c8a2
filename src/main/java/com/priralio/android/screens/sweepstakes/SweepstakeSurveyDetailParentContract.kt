/*
 * Declares the contract for the sweepstake survey detail screen as three nested interfaces plus an
 * error enum. View exposes loading, error, exit-reason, finish, completion and close displays,
 * Presenter receives lifecycle calls and user actions, and Repository loads and updates surveys by
 * id. Loads and updates report back through a ResultListener rather than a return value, and
 * cancelRequests lets pending work be dropped.
 */
package com.priralio.android.screens.sweepstakes

import androidx.annotation.Keep

import com.priralio.android.screens.surveyinformation.models.SurveyInformationConfig
import com.priralio.android.screens.surveys.models.SweepstakesSurveyPresentation
import com.priralio.android.screens.sweepstakes.models.SweepstakeSurveyExitReason
import com.priralio.android.screens.sweepstakes.ui.SweepstakeSurveyFinishReason

import com.priralio.android.core.ResultListener as Listener

interface SweepstakeSurveyDetailParentContract {
    /**
     * Passed to View.showError, so the view can choose what to show for each failure kind.
     */
    @Keep
    enum class Error { REMOTE_UPDATE_FAILURE, NO_DATA }

    interface View {
        fun openUrl(url: String)
        fun showLoading()
        fun hideLoading()
        fun showError(error: Error)
        fun showExitReasons(reasons: List<SweepstakeSurveyExitReason>)
        fun showFinishReason(reason: SweepstakeSurveyFinishReason)
        fun showSurveyInformation(config: SurveyInformationConfig)
        fun showSurveyCompleted()
        fun showSurveyClosed()
        fun close()
    }

    interface Presenter {
        /**
         * Supplies the view and presentation that the other presenter methods, which take neither,
         * have to work with.
         */
        fun attachView(view: View, surveyPresentation: SweepstakesSurveyPresentation)
        fun onStart()
        fun onResume()
        fun onPause()
        fun onBackPressed()
        fun onRetry()
        fun exitSurvey(reason: SweepstakeSurveyExitReason)
        fun exitSurveyWithDetails(reason: SweepstakeSurveyExitReason, moreInfo: String)
        fun canExit(): Boolean
        fun onSurveyStarted()
        fun onSurveyCompleted()
        fun onUrlClicked(url: String)
    }

    interface Repository {
        fun loadPresentation(id: String, listener: Listener<SweepstakesSurveyPresentation>)
        fun cancelRequests()
        /**
         * Takes no listener, so callers receive no result or failure signal for this call.
         */
        fun submitExitReason(id: String, reason: String, reasonDetails: String)
        fun updateSurvey(id: String, listener: Listener<Unit>)
    }
}
