package com.priralio.android.screens.dailypoll.impl

import com.priralio.android.core.NetworkClient
import com.priralio.android.core.ResultCallback
import com.priralio.android.core.ResultListener
import com.priralio.android.models.BannerPresentation
import com.priralio.android.models.request.SubmitDailyPollResponseRequest
import com.priralio.android.models.response.BannerResponse
import com.priralio.android.models.response.FetchDailyPollResponse
import com.priralio.android.screens.dailypoll.DailyPollContract
import com.priralio.android.screens.dailypoll.models.DailyPollPresentation
import javax.inject.Inject

/**
 * Today's poll: its question and answers, and once answered how everyone answered.
 */
class DailyPollPresenter @Inject constructor(private val dataSource: DailyPollContract.PollDataSource) : DailyPollContract.Presenter {
    private var view: DailyPollContract.View? = null
    private var poll: DailyPollPresentation? = null

    override fun attachView(view: DailyPollContract.View) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun loadPoll() {
        view?.showLoading()
        refreshPoll()
    }

    override fun refreshPoll() = dataSource.fetchPoll(ResultCallback({ presentation ->
        poll = presentation
        view?.hideLoading()
        view?.showPresentation(presentation)
    }) { failure ->
        view?.hideLoading()
        if (failure === NoPoll) view?.showEmptyState() else view?.showError(DailyPollContract.Error.FETCH_ERROR)
    })

    /**
     * The answer counts, so once the server has it the poll is loaded again with it.
     */
    override fun submitAnswer(answer: String) {
        val id = poll?.id
        if (id == null) {
            view?.showError(DailyPollContract.Error.DATA_NOT_LOADED)
            return
        }
        dataSource.submitAnswer(id, answer, ResultCallback({ refreshPoll() }) { refreshPoll() })
    }

    object NoPoll : ResultListener.Failure {
        override val message = "There is no poll today"
    }
}

/**
 * The poll's server calls.
 */
class RemoteDailyPoll @Inject constructor(private val network: NetworkClient) : DailyPollContract.RemotePollDataSource {
    override fun fetchPoll(listener: ResultListener<FetchDailyPollResponse>) =
        network.call("fetchDailyPoll", null, FetchDailyPollResponse::class.java, listener)

    override fun submitAnswer(id: String, answer: String, listener: ResultListener<Unit>) =
        network.call("submitDailyPollResponse", SubmitDailyPollResponseRequest(id, answer), Unit::class.java, listener)
}

/**
 * The poll as the server has it, read into what the screen shows.
 */
class DailyPollDataSource @Inject constructor(private val remote: DailyPollContract.RemotePollDataSource) :
    DailyPollContract.PollDataSource {
    override fun fetchPoll(listener: ResultListener<DailyPollPresentation>) = remote.fetchPoll(ResultCallback({ response ->
        val poll = response.poll ?: return@ResultCallback listener.onFailure(DailyPollPresenter.NoPoll)
        val responses = poll.responseObjectsOrdered.orEmpty()
        val total = responses.sumOf { it.count ?: 0 }
        val answers = responses.map {
            DailyPollPresentation.Answer(it.text.orEmpty(), if (total == 0) 0 else (it.count ?: 0) * 100 / total)
        }
        val banner = response.banner ?: BannerResponse("", BannerResponse.BannerType.None, "", "", "")
        listener.onSuccess(DailyPollPresentation(
            id = poll.firestoreId.orEmpty(),
            topCaption = poll.userEarningsString.orEmpty(),
            question = poll.questionText.orEmpty(),
            answers = answers,
            remainingTime = poll.timeRemaining.orEmpty(),
            submissionEarnings = poll.userEarningsCents ?: 0,
            selectedAnswer = answers.firstOrNull { it.text == poll.responseText }
                ?.let { DailyPollPresentation.SelectedAnswer.Answer(it) } ?: DailyPollPresentation.SelectedAnswer.NotAnswered,
            banner = BannerPresentation(banner.backgroundColor, BannerPresentation.BannerType.valueOf(banner.bannerType.name),
                banner.text, banner.textColor, banner.url, banner),
            source = response
        ))
    }, listener::onFailure))

    override fun submitAnswer(id: String, answer: String, listener: ResultListener<Unit>) = remote.submitAnswer(id, answer, listener)
}
