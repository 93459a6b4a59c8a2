/*
 * Defines the contract for the banner screen. A Presenter receives its View in start, which is the
 * only method that passes one in, so start has to run before the presenter can drive the view. The
 * presenter drives the view through loading, error, giveaway and link calls, and the view reports
 * user actions back through the on-prefixed methods. The two fetcher interfaces deliver either a
 * GiveawayPresentation or a raw GetGiveawayResponse through a ResultListener.
 */
package com.priralio.android.screens.bannerview

import androidx.annotation.Keep
import com.priralio.android.models.response.GetGiveawayResponse
import com.priralio.android.screens.bannerview.models.GiveawayPresentation
import com.priralio.android.core.ResultListener

interface BannerViewContract {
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

    interface View {
        fun finishScreen(goHome: Boolean)

        fun refreshView()

        fun showError(error: Error)

        fun showGiveaway(giveaway: GiveawayPresentation)

        fun showLoading()

        fun hideLoading()

        fun openLink(url: String)

        fun openUrl(url: String)
    }

    interface Presenter {
        /**
         * A giveaway banner shows the giveaway page; any other banner opens [url] in the viewer.
         */
        fun start(
            view: View,
            url: String = "",
            isGiveaway: Boolean = false
        )

        fun onGiveawayShown()
        fun onGiveawayCloseClicked()
        fun onGiveawayButtonClicked()
        fun onBackClicked()
        fun onToolbarActionClicked()
        fun onReload(url: String)
        fun onUrlLoaded(url: String)
        fun onUrlClicked(url: String)
    }
}
