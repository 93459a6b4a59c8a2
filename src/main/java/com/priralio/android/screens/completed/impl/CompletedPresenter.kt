package com.priralio.android.screens.completed.impl

import com.priralio.android.core.NetworkClient
import com.priralio.android.core.Repository
import com.priralio.android.core.ResultCallback
import com.priralio.android.core.ResultListener
import com.priralio.android.models.response.FetchCompletedSurveysResponse
import com.priralio.android.models.response.FetchCompletedSurveysResponse.Cashouts.ClientState
import com.priralio.android.models.response.ServerVariablesPresentation
import com.priralio.android.screens.completed.CompletedContract
import com.priralio.android.screens.completed.models.CompletedPresentation
import com.priralio.android.screens.completed.models.CompletedPresentation.Cashout.CashoutStatus
import com.priralio.android.screens.completed.models.CompletedPresentation.Survey.SurveyType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * The user's completed surveys and cash-outs; a cash-out opens the support e-mail for it.
 */
class CompletedPresenter @Inject constructor(
    private val loader: CompletedContract.PresentationLoadCallback,
    private val serverVariables: Repository<ServerVariablesPresentation>
) : CompletedContract.CompletedPresenter {
    private var view: CompletedContract.CompletedView? = null

    override fun attachView(view: CompletedContract.CompletedView) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun loadData() {
        view?.showLoading()
        loader.loadPresentation(ResultCallback({ completed ->
            view?.hideLoading()
            if (completed.cashouts.isEmpty() && completed.surveys.isEmpty()) {
                view?.showEmptyState()
            } else {
                view?.hideEmptyState()
                view?.showPresentation(completed)
            }
        }) {
            view?.hideLoading()
            view?.showError(CompletedContract.Error.FETCH_ERROR)
        })
    }

    override fun onSurveyClicked(survey: CompletedPresentation.Survey) {
        view?.showSurveyDetails(survey)
    }

    override fun onCashoutClicked(cashout: CompletedPresentation.Cashout) = serverVariables.load { variables ->
        view?.showCashoutDialog(cashout, variables?.emailHelp.orEmpty())
    }
}

/**
 * Fetches the completed list and reads it into what the screen shows.
 */
class CompletedLoader @Inject constructor(private val network: NetworkClient) :
    CompletedContract.SurveysFetchCallback, CompletedContract.PresentationLoadCallback {
    override fun fetchSurveys(listener: ResultListener<FetchCompletedSurveysResponse>) =
        network.call("fetchCompletedSurveys", null, FetchCompletedSurveysResponse::class.java, listener)

    override fun loadPresentation(listener: ResultListener<CompletedPresentation>) = fetchSurveys(ResultCallback({ response ->
        listener.onSuccess(CompletedPresentation(
            response.cashouts.orEmpty().map { cashout ->
                CompletedPresentation.Cashout(cashout.clientState?.name.orEmpty(), cashout.email.orEmpty(),
                    date(cashout.timestamp?._seconds), cashout.currentEarningsString.orEmpty(),
                    if (cashout.clientState == ClientState.Sent) CashoutStatus.CashoutStatusCompleted else CashoutStatus.CashoutStatusPending,
                    cashout.cashoutOption?.name.orEmpty())
            },
            response.surveys.orEmpty().map { survey ->
                CompletedPresentation.Survey(survey.topic.orEmpty(), survey.completedHumanReadableDate.orEmpty(),
                    survey.userEarningsString.orEmpty(), survey.clientState.orEmpty(),
                    if ((survey.userSweepstakesCents ?: 0) > 0) SurveyType.SurveyTypeBonus else SurveyType.SurveyTypeStandard, survey)
            }))
    }, listener::onFailure))

    private fun date(seconds: Int?) = seconds?.let { SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Date(it * 1000L)) }.orEmpty()
}
