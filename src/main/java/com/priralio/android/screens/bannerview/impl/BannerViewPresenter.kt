package com.priralio.android.screens.bannerview.impl

import app.core2.MixpanelTracker
import com.priralio.android.core.NetworkClient
import com.priralio.android.core.ResultCallback
import com.priralio.android.core.ResultListener
import com.priralio.android.models.response.GetGiveawayResponse
import com.priralio.android.screens.bannerview.BannerViewContract
import com.priralio.android.screens.bannerview.models.GiveawayPresentation
import javax.inject.Inject

/**
 * The banner viewer: a giveaway banner shows this week's giveaway, any other banner its page.
 */
class BannerViewPresenter @Inject constructor(
    private val fetcher: BannerViewContract.PresentationFetcher,
    private val tracker: MixpanelTracker
) : BannerViewContract.Presenter {
    private var view: BannerViewContract.View? = null

    override fun start(view: BannerViewContract.View, url: String, isGiveaway: Boolean) {
        this.view = view
        if (!isGiveaway) return view.openLink(url)
        view.showLoading()
        fetcher.fetchPresentation(ResultCallback({ giveaway ->
            view.hideLoading()
            view.showGiveaway(giveaway)
        }) {
            view.hideLoading()
            view.showError(BannerViewContract.Error.GIVEAWAY_FETCH_ERROR)
        })
    }

    override fun onGiveawayShown() = tracker.track("Offer Banner Opened", mapOf("Banner" to "Giveaway"))

    override fun onUrlLoaded(url: String) = tracker.track("Offer Banner Opened", mapOf("Banner" to url))

    override fun onGiveawayCloseClicked() {
        view?.finishScreen(false)
    }

    /**
     * The giveaway's button takes the user back to home to earn entries.
     */
    override fun onGiveawayButtonClicked() {
        view?.finishScreen(true)
    }

    override fun onBackClicked() {
        view?.finishScreen(false)
    }

    override fun onToolbarActionClicked() {
        view?.refreshView()
    }

    override fun onReload(url: String) = tracker.track("Offer Banner Reloaded", mapOf("Banner" to url))

    /**
     * Links inside the page open in the viewer too.
     */
    override fun onUrlClicked(url: String) {
        view?.openUrl(url)
    }
}

/**
 * This week's giveaway from the server, as the viewer shows it.
 */
class GiveawayFetcher @Inject constructor(private val network: NetworkClient) :
    BannerViewContract.PresentationFetcher, BannerViewContract.GiveawayFetcher {

    override fun fetchGiveaway(listener: ResultListener<GetGiveawayResponse>) =
        network.call("getGiveaway", null, GetGiveawayResponse::class.java, listener)

    override fun fetchPresentation(listener: ResultListener<GiveawayPresentation>) =
        fetchGiveaway(ResultCallback({ response -> listener.onSuccess(response.toPresentation()) }, listener::onFailure))

    private fun GetGiveawayResponse.toPresentation() = GiveawayPresentation(
        disclaimer = disclaimer.orEmpty(),
        giveawayAmountString = giveawayAmountString.orEmpty(),
        secondsRemaining = secondsRemaining ?: 0,
        giveawayDescription = giveawayDescription.orEmpty(),
        giveawayState = GiveawayPresentation.GiveawayState.valueOf((giveawayState ?: GetGiveawayResponse.GiveawayState.Active).name),
        giveawayStatus = giveawayStatus.orEmpty(),
        userTicketString = userTicketString.orEmpty(),
        winner = GiveawayPresentation.GiveawayWinner(
            biography = winner?.biography.orEmpty(),
            humanReadableDate = winner?.humanReadableDate.orEmpty(),
            giveawayAmountString = winner?.giveawayAmountString.orEmpty(),
            locationCity = winner?.locationCity.orEmpty(),
            name = winner?.name.orEmpty(),
            profileUrl = winner?.profileUrl.orEmpty()
        ),
        source = this
    )
}
