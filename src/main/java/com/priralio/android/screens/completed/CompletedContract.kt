/*
 * Declares the contract for the completed-surveys screen as a presenter/view split. The presenter
 * attaches to and detaches from a view, loads data and handles taps on surveys and cashouts. The
 * view only renders the loading, content, empty and error states and opens dialogs or details. The
 * two callback interfaces return a fetched response or a built presentation through a
 * ResultListener.
 */
package com.priralio.android.screens.completed

import androidx.annotation.Keep
import com.priralio.android.models.response.FetchCompletedSurveysResponse
import com.priralio.android.screens.completed.models.CompletedPresentation
import com.priralio.android.core.ResultListener

interface CompletedContract {

    interface SurveysFetchCallback {
        fun fetchSurveys(listener: ResultListener<FetchCompletedSurveysResponse>)
    }

    interface PresentationLoadCallback {
        fun loadPresentation(listener: ResultListener<CompletedPresentation>)
    }

    interface CompletedPresenter {
        fun loadData()
        fun attachView(view: CompletedView)
        fun detachView()
        fun onSurveyClicked(survey: CompletedPresentation.Survey)
        fun onCashoutClicked(cashout: CompletedPresentation.Cashout)
    }

    interface CompletedView {
        fun showLoading()
        fun showPresentation(completed: CompletedPresentation)
        fun showError(error: Error)
        fun showEmptyState()
        /**
         * The support email comes in as a separate argument, apart from the cashout's own email
         * field.
         */
        fun showCashoutDialog(cashout: CompletedPresentation.Cashout, supportEmail: String)
        fun hideLoading()
        fun hideEmptyState()
        fun showSurveyDetails(survey: CompletedPresentation.Survey)
    }

    @Keep
    enum class Error {
        FETCH_ERROR
    }
}
