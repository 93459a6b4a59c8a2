// Stand-in for the IronSource mediation SDK (an ad service, not rebuilt here): init reports completion and
// loads a rewarded video, a shown video is used up until the next load, and showing it runs the open, impression, reward and close
// callbacks at once; its reward also makes IronSource's server-to-server call to the app's server replacement
// (backend.FeedFunctions.rewardVideo) with the server parameters the app set. No ad network is reached.
package com.ironsource.mediationsdk

import android.app.Activity
import android.content.Context
import backend.FeedFunctions
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener

object IronSource {
    enum class AD_UNIT { REWARDED_VIDEO }

    val metaData = mutableMapOf<String, String>()
    var userId: String? = null; private set
    var dynamicUserId: String? = null; private set
    var consent: Boolean? = null; private set
    var appKey: String? = null; private set
    val serverParameters = mutableMapOf<String, String>()
    private var listener: LevelPlayRewardedVideoListener? = null
    private val impressionListeners = mutableListOf<ImpressionDataListener>()
    private var ad: AdInfo? = null
    private var loaded = 0

    /** Forgets all state (a fresh SDK). */
    fun reset() {
        metaData.clear(); serverParameters.clear(); impressionListeners.clear()
        userId = null; dynamicUserId = null; consent = null; appKey = null; listener = null; ad = null; loaded = 0
    }

    @JvmStatic fun setMetaData(key: String, value: String) { metaData[key] = value }
    @JvmStatic fun setUserId(id: String) { userId = id }
    @JvmStatic fun setDynamicUserId(id: String): Boolean { dynamicUserId = id; return true }
    @JvmStatic fun setConsent(value: Boolean) { consent = value }

    @JvmStatic fun init(context: Context, key: String, initListener: InitializationListener, vararg units: AD_UNIT) {
        appKey = key
        initListener.onInitializationComplete()
        // Like the SDK, a rewarded video starts loading once the SDK is initialised.
        loadRewardedVideo()
    }

    @JvmStatic fun addImpressionDataListener(l: ImpressionDataListener) { impressionListeners += l }
    /** A video that finished loading before the listener was set is reported to it. */
    @JvmStatic fun setLevelPlayRewardedVideoListener(l: LevelPlayRewardedVideoListener) {
        listener = l
        ad?.let { l.onAdAvailable(it) }
    }
    @JvmStatic fun launchTestSuite(context: Context) {}

    @JvmStatic fun isRewardedVideoAvailable(): Boolean = ad != null

    /** Loads a video when the SDK has been initialised; the listener hears that an ad is available. */
    @JvmStatic fun loadRewardedVideo() {
        if (appKey == null || ad != null) return
        loaded++
        val info = AdInfo("auction-$loaded", "rewarded_video", "standin", "standin", "$loaded", "US", 0.01, "BID", "A", "", 0.01 * loaded, "")
        ad = info
        listener?.onAdAvailable(info)
    }

    @JvmStatic fun showRewardedVideo(activity: Activity, placementName: String) {
        val info = ad
        val l = listener ?: return
        if (info == null) {
            l.onAdShowFailed(IronSourceError(509, "No ads to show"), AdInfo())
            return
        }
        ad = null
        l.onAdOpened(info)
        impressionListeners.forEach { it.onImpressionSuccess(ImpressionData(info, placementName)) }
        val placement = Placement(placementName)
        l.onAdRewarded(placement, info)
        FeedFunctions.rewardVideo(serverParameters.toMap())
        l.onAdClosed(info)
        l.onAdUnavailable()
    }

    @JvmStatic fun clearRewardedVideoServerParameters() = serverParameters.clear()
    @JvmStatic fun setRewardedVideoServerParameters(params: Map<String, String>) { serverParameters += params }
}
