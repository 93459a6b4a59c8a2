/*
 * Single-argument counterpart of DelegateRunnable: run() casts target to the type its kind code
 * expects and forwards it. Most kinds are one-line static calls; kind 22 releases a latch, 27
 * binds a native ad to its manager once and starts its load, and 28 tears down the view tree that
 * DelegateRunnable kind 12 builds.
 */
package app.callbacks

import android.view.ViewGroup
import android.webkit.WebView
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.a1_2
import com.inmobi.media.ad_2
import com.inmobi.media.eb_2
import com.inmobi.media.ge_2
import com.inmobi.media.h2_2
import com.inmobi.media.i9_2
import com.inmobi.media.j1_2
import com.inmobi.media.l0_2
import com.inmobi.media.n4_2
import com.inmobi.media.r7_2
import com.inmobi.media.s0_2
import com.inmobi.media.sd_2
import com.inmobi.media.v1_2
import com.inmobi.media.w2_2
import com.inmobi.media.x5_2
import com.inmobi.media.yd_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import com.ironsource.adapters.bidmachine.banner.BidMachineBannerAdapter
import com.ironsource.adapters.inmobi.banner.InMobiBannerAdapter
import com.ironsource.adapters.vungle.interstitial.VungleInterstitialAdapter
import com.ironsource.adapters.vungle.rewardedvideo.VungleRewardedVideoAdapter
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.gd
import com.ironsource.gd_2
import com.ironsource.ja_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdLoadListener
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.utils.ErrorBuilder
import com.ironsource.tc_2
import com.ironsource.v7_2
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.vungle.ads.b1_2
import com.vungle.ads.r1_2
import java.util.concurrent.CountDownLatch

class DispatchRunnable(
    val target: Any?,
    val kind: Int,
) : Runnable {

    /**
     * Nullable casts (kinds 0, 4, 8, 16, 17, 19 and the fallback) accept a null target; every
     * other kind throws on null before its call.
     */
    override fun run() {
        when (kind) {
            0 -> a1_2.c(target as String?)
            // The generic cast checks only that target is a Map, not its key or value types.
            1 -> ad_2.a(target as Map<String?, String?>)
            2 -> eb_2.a(target as eb_2)
            3 -> ge_2.a(target as ge_2)
            4 -> h2_2.b_2.a.a(target as WebView?)
            5 -> i9_2.a(target as i9_2)
            6 -> j1_2.a(target as j1_2)
            7 -> l0_2.c.a(target as l0_2)
            8 -> n4_2.a(target as n4_2?)
            9 -> r7_2.a(target as r7_2)
            10 -> s0_2.a(target as s0_2)
            11 -> sd_2.a(target as sd_2)
            12 -> v1_2.a(target as v1_2)
            13 -> w2_2.a(target as w2_2)
            14 -> x5_2.a(target as x5_2)
            15 -> yd_2.a(target as yd_2)
            16 -> InMobiUnifiedIdService.a(target as InMobiUserDataModel?)
            17 -> InMobiUnifiedIdService.b(target as InMobiUnifiedIdInterface?)
            18 -> BidMachineBannerAdapter.a(target as BidMachineBannerAdapter)
            19 -> InMobiBannerAdapter.a(target as InMobiBanner?)
            20 -> VungleInterstitialAdapter.a(target as b1_2)
            21 -> VungleRewardedVideoAdapter.a(target as r1_2)
            22 -> {
                val latch = target as CountDownLatch
                // Referenced only for its initialization.
                val manager = IronSourceThreadManager
                // Each run lowers the count by one; waiting threads wake only when it reaches
                // zero.
                latch.countDown()
            }
            23 -> {
                (target as gd_2).f = true
            }
            24 -> {
                (target as v7_2).onUIReady()
            }
            25 -> {
                (target as gd.b).onUIReady()
            }
            26 -> {
                (target as ja_2).F()
            }
            27 -> {
                val levelPlayNativeAd = target as LevelPlayNativeAd
                // compareAndSet makes the binding happen once per ad: the first run flips g from
                // false to true and looks up the manager, while later runs, on any thread, go
                // straight to loading with whatever d holds.
                if (levelPlayNativeAd.g.compareAndSet(false, true)) {
                    val nativeAdManager = com.ironsource.mediationsdk.p_2.p().i()
                    // d is stored even when the lookup returns null, so later runs report the
                    // failure again instead of retrying the lookup.
                    levelPlayNativeAd.d = nativeAdManager
                    if (nativeAdManager != null) {
                        nativeAdManager.a(levelPlayNativeAd)
                        // The placement is resolved from the ad's field a only when a manager
                        // exists.
                        levelPlayNativeAd.b = Placement(
                            com.ironsource.mediationsdk.p_2.p().r(levelPlayNativeAd.a)
                        )
                    }
                }
                val adUnitInfo = levelPlayNativeAd.d
                // With a manager the load uses placement b; without one, listener c gets an
                // init-failed error, and with neither nothing is reported.
                if (adUnitInfo != null) {
                    adUnitInfo.a(levelPlayNativeAd.b)
                } else {
                    val adLoadListener: NativeAdLoadListener? = levelPlayNativeAd.c
                    if (adLoadListener != null) {
                        adLoadListener.onAdLoadFailed(
                            levelPlayNativeAd,
                            ErrorBuilder.buildInitFailedError(
                                "init() has failed",
                                "Native Ad"
                            )
                        )
                    }
                }
            }
            28 -> {
                val controller = target as tc_2
                val webView: ViewGroup? = controller.c
                if (webView != null) {
                    // Children are cleared first, then c leaves the activity's container, then the
                    // reference is dropped.
                    webView.removeAllViews()
                }
                val currentActivity =
                    controller.a.get()
                // When a.get() or the activity's container is null, removal is skipped without
                // error.
                currentActivity?.container?.removeView(controller.c)
                // With c now null, a later kind-28 run skips the child clearing.
                controller.c = null
            }
            else -> {
                // Every kind above 28 lands here, so target must then be an IUnityAdsTokenListener
                // or null.
                UnityAdsImplementation.a(target as IUnityAdsTokenListener?)
            }
        }
    }
}
