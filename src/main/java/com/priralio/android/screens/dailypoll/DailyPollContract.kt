/*
 * Defines the daily poll screen's contracts: the presenter attaches a view, then loads, refreshes
 * or submits answers, and moves the view between loading, content, empty and error states. It
 * reads polls through a data source that returns ready presentations. A second, remote source has
 * the same calls but returns the raw fetch response.
 */
package com.priralio.android.screens.dailypoll

import androidx.annotation.Keep

import com.priralio.android.models.response.FetchDailyPollResponse
import com.priralio.android.screens.dailypoll.models.DailyPollPresentation

import com.priralio.android.core.ResultListener

interface DailyPollContract {

    interface View {
        fun showPresentation(presentation: DailyPollPresentation)
        fun showError(error: Error)
        fun showEmptyState()
        fun showLoading()
        fun hideLoading()

    }

    interface Presenter {
        fun attachView(view: View)
        fun detachView()
        fun loadPoll()
        fun refreshPoll()
        fun submitAnswer(answer: String)
    }

    interface PollDataSource {
        fun fetchPoll(listener: ResultListener<DailyPollPresentation>)
        fun submitAnswer(id: String, answer: String, listener: ResultListener<Unit>)
    }

    interface RemotePollDataSource {
        fun fetchPoll(listener: ResultListener<FetchDailyPollResponse>)
        fun submitAnswer(id: String, answer: String, listener: ResultListener<Unit>)
    }

    @Keep
    enum class Error {
        FETCH_ERROR, DATA_NOT_LOADED
    }
}
