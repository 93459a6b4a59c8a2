// Stand-in for IronSource's listener interfaces (see com/ironsource/mediationsdk/IronSource.kt).
package com.ironsource.mediationsdk.sdk

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement

fun interface InitializationListener {
    fun onInitializationComplete()
}

interface LevelPlayRewardedVideoListener {
    fun onAdAvailable(adInfo: AdInfo)
    fun onAdUnavailable()
    fun onAdOpened(adInfo: AdInfo)
    fun onAdShowFailed(error: IronSourceError, adInfo: AdInfo)
    fun onAdClicked(placement: Placement, adInfo: AdInfo)
    fun onAdRewarded(placement: Placement, adInfo: AdInfo)
    fun onAdClosed(adInfo: AdInfo)
}
