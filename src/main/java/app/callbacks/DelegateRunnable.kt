/*
 * Carries one deferred call as a kind code plus two untyped arguments, so one Runnable class can
 * be queued for many different callbacks. run() casts first and second to the types the chosen
 * branch expects and forwards them, so a wrong pairing of kind and arguments fails with a cast
 * error only when the runnable runs, not when it is built. Kind 8 chains into DispatchRunnable
 * kind 22 to release a latch, and kinds 26 and up deliver network and telemetry outcomes to
 * callbacks.
 */
package app.callbacks

import android.app.ApplicationExitInfo
import android.content.Context
import android.view.WindowInsets
import android.webkit.WebView
import com.inmobi.media.nb_2
import com.inmobi.media.p3_2
import com.inmobi.media.pb_2
import com.inmobi.media.s0_2
import com.inmobi.media.u7_2
import com.inmobi.media.z1_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.adapters.bidmachine.banner.BidMachineBannerAdapter
import com.ironsource.adapters.mintegral.MintegralAdapter
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.gd_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.sdk.controller.l_2
import com.ironsource.sdk.controller.t_2
import com.ironsource.tc_2
import com.mbridge.msdk.out.MBBannerView
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.UnityAdsSDK
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.internal.v0_2
import com.vungle.ads.v2_2
import com.vungle.ads.z0_2
import deviceinfo.DeviceInfo
import io.bidmachine.banner.BannerView
import net.NetworkClient
import payload.PayloadReceiver
import requests.RequestCallback
import telemetry.HttpResult
import telemetry.ResponseCallback
import telemetry.ResponseDispatcher
import java.io.Serializable
import java.util.concurrent.CountDownLatch

/**
 * Values outside 0..28 all reach the fallback branch, so any unknown kind is treated as a
 * NetworkClient failure delivery.
 */
class DelegateRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {

    /**
     * Android views and WebView expect calls on the thread that owns them, so branches 9 and 12
     * rely on the caller posting this runnable to that thread.
     */
    override fun run() {
        when (kind) {
            0 -> {
                nb_2.a(
                    first as nb_2,
                    second as pb_2
                )
            }
            1 -> {
                p3_2.a(first as WindowInsets, second as Context)
            }
            2 -> {
                s0_2.a(first as s0_2, second as ApplicationExitInfo)
            }
            3 -> {
                u7_2.a(
                    first as z1_2,
                    second as u7_2
                )
            }
            4 -> {
                InMobiSdk.c(
                    first as SdkInitializationListener,
                    second as String
                )
            }
            5 -> {
                BidMachineBannerAdapter.b(
                    first as BannerView,
                    second as BidMachineBannerAdapter
                )
            }
            6 -> {
                MintegralAdapter.k(
                    first as String,
                    second as MintegralAdapter
                )
            }
            7 -> {
                MintegralAdapter.f(
                    first as MBBannerView,
                    second as MintegralAdapter
                )
            }
            8 -> {
                val runnable = first as Runnable
                val countDownLatch = second as CountDownLatch
                // Referenced only for its initialization.
                val manager = IronSourceThreadManager
                // The wrapped task runs before the latch is counted down, so a thread waiting on
                // the latch sees the task's effects; if run() throws, the countdown is skipped and
                // the waiter keeps blocking.
                runnable.run()
                DispatchRunnable(countDownLatch, 22).run()
            }
            // Prefixing javascript: makes loadUrl evaluate second as script in the page held by
            // first's field c; a null second fails the String cast.
            9 -> {
                // Runs the script in the web view.
                (first as gd_2)
                    .c
                    .loadUrl(
                        "javascript:${second as String}"
                    )
            }
            // The bare cast lets first be used as LevelPlayNativeAd on the next line; the ad is
            // reported to its own load listener c with a possibly null error, and nothing is sent
            // when c is null.
            10 -> {
                first as LevelPlayNativeAd
                first.c?.onAdLoadFailed(first, second as IronSourceError?)
            }
            // The same t_2 instance supplies the r() value used to build the error and receives
            // the result through its field Y.
            11 -> {
                val errorProtocol = l_2.b_2(
                    second as String,
                    (first as t_2).r()
                ).a()
                (first as t_2).Y.a(errorProtocol)
            }
            // Order matters: d goes into c before c joins the activity's container, so the
            // container receives c already filled; DispatchRunnable kind 28 undoes this.
            12 -> {
                first as tc_2
                second as TestSuiteActivity

                first.c?.addView(
                    first.d
                )

                second.container.addView(first.c)
            }
            // Kinds 13 through 25 forward both values unchanged; nullable casts there let null
            // through, while non-null casts throw on null.
            13 -> {
                UnityAdsSDK.a(
                    first as IUnityAdsTokenListener?,
                    second as String?
                )
            }
            14 -> {
                BiddingBaseManager.b(
                    first as BiddingBaseManager,
                    second as String?
                )
            }
            15 -> {
                BiddingBaseManager.c(
                    first as BiddingBaseManager,
                    second as BiddingSignals?
                )
            }
            16 -> {
                ShowOperationState.a(
                    first as ShowOperationState,
                    second as UnityAds.UnityAdsShowCompletionState?
                )
            }
            17 -> {
                ShowOperationState.b(
                    first as ShowOperationState,
                    second as String?
                )
            }
            18 -> {
                Store.a(
                    first as Int?,
                    second as String?
                )
            }
            19 -> {
                com.vungle.ads.l0_2.a(
                    first as com.vungle.ads.l0_2,
                    second as v2_2
                )
            }
            20 -> {
                com.vungle.ads.o0_2.a(
                    first as com.vungle.ads.p0_2,
                    second as v2_2
                )
            }
            21 -> {
                v0_2.a(
                    first as z0_2,
                    second as v2_2
                )
            }
            22 -> {
                com.vungle.ads.internal.load.h_2.a(
                    first as com.vungle.ads.internal.load.h_2,
                    second as com.vungle.ads.internal.load.a_2
                )
            }
            23 -> {
                PayloadReceiver.deliver(
                    first as PayloadReceiver,
                    second as Serializable
                )
            }
            24 -> {
                com.vungle.ads.internal.platform.b_2.a(
                    first as com.vungle.ads.internal.platform.b_2,
                    second as DeviceInfo
                )
            }
            25 -> {
                com.vungle.ads.internal.ui.j_2.b(
                    first as com.vungle.ads.internal.ui.j_2,
                    second as WebView
                )
            }
            // Kinds 26 and 27 are the error and success paths of the same dispatcher's callback;
            // with no callback set, the outcome is dropped.
            26 -> {
                ((first as ResponseDispatcher)
                    .callback as ResponseCallback?)
                    ?.onError(second as java.lang.Exception?)
            }
            27 -> {
                val dispatcher = first as ResponseDispatcher
                val result = second as HttpResult?
                (dispatcher.callback as ResponseCallback?)?.onSuccess(result)
            }
            // Kind 28 passes second uncast, leaving its type to handleResponse; the fallback
            // reports second as an exception to the listener behind the client's callback, doing
            // nothing if either link is null.
            28 -> {
                (first as NetworkClient).handleResponse(second)
            }
            else -> {
                (((first as NetworkClient)
                    .callback as RequestCallback?)
                    ?.listener as io.privonor.protection.l_2?)
                    ?.g(
                        second as Exception?
                    )
            }
        }
    }
}
