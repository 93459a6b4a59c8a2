package com.priralio.android.screens.bannerview

import androidx.annotation.Keep
import com.priralio.android.models.response.GetGiveawayResponse
import com.priralio.android.screens.bannerview.models.GiveawayPresentation
import core.common.callback.listener.ResultListener

/**
 * Groups the banner screen's data fetchers, its view and the presenter that drives that view.
 */
interface BannerViewContract {
    /**
     * Kept from shrinking so the constant names survive.
     */
    @Keep
    enum class Error {
        GIVEAWAY_FETCH_ERROR,
        NO_DATA
    }

    interface PresentationFetcher {
        fun fetchPresentation(listener: ResultListener<GiveawayPresentation>)
    }

    interface GiveawayFetcher {
        fun fetchGiveaway(listener: ResultListener<GetGiveawayResponse>)
    }

    interface BannerViewScreen {
        fun finish(goHome: Boolean)

        fun refreshView()

        fun showError(error: Error)

        fun showGiveaway(giveawayPresentation: GiveawayPresentation)

        fun showLoading()

        fun hideLoading()

        fun openLink(url: String)

        fun openUrl(url: String)
    }

    interface Presenter {
        /**
         * Both extra arguments have defaults, so a caller may pass only the view. The url is then
         * empty and isGiveaway is false.
         */
        fun onViewAttached(
            view: BannerViewScreen,
            url: String = "",
            isGiveaway: Boolean = false
        )

        fun onPause()
        fun onResume()
        fun onStart()
        fun onStop()
        fun onBannerClicked(url: String)
        fun onProfileClicked(url: String)
        fun onRetry()
        fun onUrlClicked(url: String)
    }
}
