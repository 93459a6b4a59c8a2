/*
 * Runs one deferred action, picked by the integer id, against three untyped arguments fixed at
 * construction. Each branch casts arg1, arg2 and arg3 to the types it expects, so every id must be
 * paired with arguments of matching types; a mismatch appears only when run() executes, as a
 * ClassCastException. Most branches pass the casted arguments straight to a single call. Branches
 * 0, 1, 3, 4 and 17 do their work inline. Ids without a branch of their own, such as 5 to 7, reach
 * the else branch.
 */
package ads.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.c6_2
import com.inmobi.media.cb_2
import com.inmobi.media.eb_2
import com.inmobi.media.f2_2
import com.inmobi.media.h2_2
import com.inmobi.media.id_2
import com.inmobi.media.mc
import com.inmobi.media.n8_2
import com.inmobi.media.oc
import com.inmobi.media.v6_2
import com.inmobi.media.v8_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.ironsource.environment.ContextProvider
import com.ironsource.ja_2
import com.ironsource.mediationsdk.AdapterUtils
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.logger.IronLog
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.core.properties.SdkProperties
import com.unity3d.services.core.webview.WebView

import io.bidmachine.AdsFormat
import io.bidmachine.ads.networks.gam.f0_2
import io.bidmachine.ads.networks.gam.g0_2
import io.bidmachine.ads.networks.gam.p0_2
import io.bidmachine.analytics.AnalyticsConfig
import io.bidmachine.analytics.InitializeListener
import io.bidmachine.g1_2
import io.bidmachine.media3.common.util.Util

import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

import org.json.JSONObject

import sa.u0_2

import ads.dispatch.o_2
import ads.dispatch.w_2

import ze.i3_2

// Runs the task selected by [id] on the three stored arguments.
class DispatchRunnable(
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
    @JvmField val id: Int
) : Runnable {
    /**
     * Only branches 0 and 1 catch anything, and only inside their try blocks. Anything thrown
     * elsewhere, a failed cast included, leaves run() and reaches whatever thread runs this
     * Runnable.
     */
    override fun run() {
        when (id) {
            0 -> {
                val loader = arg1 as e2.b_2
                val callback = arg2 as c9.b_2
                val threadPoolExecutor = arg3 as ThreadPoolExecutor
                try {
                    // A null result becomes a RuntimeException so it takes the same failure path
                    // as any other error below.
                    val config = g3.k_2.N1(loader.a)
                        ?: throw RuntimeException(
                            "EmojiCompat font provider not available on this device."
                        )
                    val metadataLoader = config.a as w_2
                    // The executor is stored while holding the lock on metadataLoader.d, so code
                    // synchronizing on that object sees the new value. This store happens before
                    // config.a.a is called.
                    synchronized(metadataLoader.d) {
                        metadataLoader.f = threadPoolExecutor
                    }
                    config.a.a(o_2(callback, threadPoolExecutor))
                } catch (th: Throwable) {
                    // Any Throwable from the try, including a ClassCastException from the w_2
                    // cast, goes to callback.J1 first. The pool is then shut down: already queued
                    // tasks may finish, but new ones are rejected.
                    callback.J1(th)
                    threadPoolExecutor.shutdown()
                }
            }
            1 -> {
                val callable = arg1 as Callable<*>
                val executor = arg2 as Executor
                val taskCompletionSource =
                    arg3 as TaskCompletionSource<Any?>
                // If call() throws, returns null, or returns something that is not a Task, the
                // resulting Exception fails taskCompletionSource. Otherwise x9.a0_2 runs on
                // executor once the returned Task completes. Throwables that are not Exceptions
                // are not caught here.
                try {
                    (callable.call() as Task<Any?>).continueWith(
                        executor,
                        x9.a0_2(1, taskCompletionSource)
                    )
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            2 -> {
                val dispatcher = arg1 as qa.d_2
                val event = arg2
                val error = arg3 as c9.m_2
                // While dispatcher.c is true, the event and error are dropped and no call is made.
                if (!dispatcher.c) {
                    dispatcher.b.a(event, error)
                }
            }
            3 -> {
                val syncEngine = arg1 as sa.j_2
                val holder = arg2 as s1.y_2
                val query = arg3 as qa.b0_2
                // Ids advance in steps of 2 from idGenerator.a, so a start value of 2 yields 2, 4,
                // 6 on successive runs, and every id keeps the parity of the start value.
                val idGenerator = syncEngine.l
                val targetId = idGenerator.a
                idGenerator.a = targetId + 2
                // holder receives both the id and the u0_2 built from it before syncEngine.i.d is
                // called with that data.
                holder.b = targetId
                // The data combines the query, the new id, the value syncEngine.a.r1().g() returns
                // at this moment, and sa.x_2.LISTEN.
                val targetData = u0_2(query, targetId, syncEngine.a.r1().g(), sa.x_2.LISTEN)
                holder.c = targetData
                syncEngine.i.d(targetData)
            }
            4 -> {
                val service = arg1 as kb.h_2
                val intent = arg2 as Intent
                val taskCompletionSource2 =
                    arg3 as TaskCompletionSource<Void?>
                // The finally block completes the source with null even when service.b throws. In
                // that case the Task reports success while the exception still leaves run().
                try {
                    service.b(intent)
                } finally {
                    taskCompletionSource2.setResult(null)
                }
            }
            // Branches 8 through 15 pass arg1, arg2 and arg3, in that order, to one call each and
            // add no logic of their own.
            8 -> com.inmobi.ads.controllers.a_2.a(
                arg1 as com.inmobi.ads.controllers.a_2,
                arg2 as jh.a_2,
                arg3 as jh.c_2
            )
            9 -> com.inmobi.ads.controllers.e_2.v(
                arg1 as com.inmobi.ads.controllers.a_2,
                arg2 as com.inmobi.ads.controllers.e_2,
                arg3 as InMobiAdRequestStatus
            )
            10 -> c6_2.a(arg1 as c6_2, arg2 as eb_2, arg3 as Context)
            11 -> cb_2.a(arg1 as cb_2, arg2 as v6_2, arg3 as JSONObject)
            12 -> h2_2.b_2.a(arg1 as f2_2, arg2 as h2_2.b_2, arg3 as Handler)
            13 -> id_2.b(arg1 as InMobiUnifiedIdInterface, arg2 as JSONObject, arg3 as Error)
            14 -> mc.b(arg1 as String, arg2 as Map<Any?, Any?>, arg3 as oc)
            15 -> n8_2.a(arg1 as n8_2, arg2 as v8_2, arg3 as ViewGroup)
            16 -> {
                val controller = arg1 as ja_2
                val adapterNativeAdData = arg2 as AdapterNativeAdData
                val adapterNativeAdViewBinder = arg3 as AdapterNativeAdViewBinder
                controller.G(adapterNativeAdData, adapterNativeAdViewBinder)
            }
            17 -> {
                val bannerLayout = arg1 as IronSourceBannerLayout
                val view = arg2 as View
                val layoutParams = arg3 as FrameLayout.LayoutParams
                // Old children are removed first, so afterwards the banner holds only the new
                // content, at index 0.
                bannerLayout.removeAllViews()
                val applicationContext = ContextProvider.getInstance().applicationContext
                val iSBannerSize = bannerLayout.getSize()
                // A View may have only one parent, and addView throws IllegalStateException
                // otherwise. So the view is first detached from any ViewGroup parent it has.
                val parentGroup = view.parent as? ViewGroup
                parentGroup?.removeView(view)
                // An adaptive size wraps the view in a RelativeLayout sized from containerParams,
                // whose dp width and height are converted to pixels. Any other size adds the view
                // directly with the caller's layoutParams.
                if (iSBannerSize.isAdaptive()) {
                    val pixels = AdapterUtils.dpToPixels(applicationContext, iSBannerSize.containerParams.width)
                    val pixels2 = AdapterUtils.dpToPixels(applicationContext, iSBannerSize.containerParams.height)
                    val layoutParams4 = RelativeLayout.LayoutParams(pixels, pixels2)
                    val relativeLayout = RelativeLayout(applicationContext)
                    relativeLayout.setLayoutParams(layoutParams4)
                    // 17 is the value of Gravity.CENTER, so the view sits centered both
                    // horizontally and vertically inside the wrapper.
                    relativeLayout.setGravity(17)
                    relativeLayout.addView(view, 0)
                    // The banner's existing FrameLayout params are reused when present; otherwise
                    // new ones are created at the pixel size.
                    var layoutParams5 = bannerLayout.getLayoutParams() as FrameLayout.LayoutParams?
                    if (layoutParams5 == null) {
                        layoutParams5 = FrameLayout.LayoutParams(pixels, pixels2)
                    }
                    // Width, height and gravity are overwritten even on reused params, so the
                    // banner takes the wrapper's pixel size.
                    layoutParams5.height = pixels2
                    layoutParams5.width = pixels
                    layoutParams5.gravity = 17
                    bannerLayout.setLayoutParams(layoutParams5)
                    val ironLog =
                        IronLog.INTERNAL
                    ironLog.verbose(
                        "containerParams height - " + iSBannerSize.containerParams.height +
                            " width - " + iSBannerSize.containerParams.width
                    )
                    bannerLayout.addView(relativeLayout, 0, layoutParams5)
                } else {
                    bannerLayout.addView(view, 0, layoutParams)
                }
            }
            // Branches 18 to 25, 27 and 28 likewise forward arg1 to arg3 unchanged and in order.
            18 -> LoadOperationState.b(
                arg1 as LoadOperationState,
                arg2 as UnityAds.UnityAdsLoadError,
                arg3 as String
            )
            19 -> SdkProperties.a(
                arg1 as IUnityAdsInitializationListener,
                arg2 as UnityAds.UnityAdsInitializationError,
                arg3 as String
            )
            20 -> WebView.a(
                arg1 as WebView,
                arg2 as String,
                arg3 as ValueCallback<String>
            )
            21 -> com.vungle.ads.internal.downloader.l_2.a(
                arg1 as com.vungle.ads.internal.downloader.l_2,
                arg2 as com.vungle.ads.internal.downloader.n_2,
                arg3 as com.vungle.ads.internal.downloader.i_2
            )
            22 -> com.vungle.ads.internal.load.e_2.a(
                arg1 as com.vungle.ads.internal.downloader.n_2,
                arg2 as com.vungle.ads.internal.load.h_2,
                arg3 as com.vungle.ads.internal.downloader.d_2
            )
            23 -> com.vungle.ads.internal.load.i_2.a(
                arg1 as com.vungle.ads.internal.load.j_2,
                arg2 as i3_2,
                arg3 as com.vungle.ads.internal.network.j_2
            )
            24 -> com.vungle.ads.internal.load.i_2.b(
                arg1 as com.vungle.ads.internal.load.j_2,
                arg2 as Throwable,
                arg3 as i3_2
            )
            25 -> g1_2.b(
                arg1 as Context,
                arg2 as AnalyticsConfig,
                arg3 as InitializeListener
            )
            26 -> {
                val network = arg1 as io.bidmachine.ads.networks.gam.j_2
                val listener = arg2 as io.bidmachine.ads.networks.gam.l_2
                // The arguments are reordered here: arg3 goes second and arg2 third.
                io.bidmachine.ads.networks.gam.j_2.a(network, arg3 as AdsFormat, listener)
            }
            27 -> io.bidmachine.ads.networks.gam.x_2.a(
                arg1 as io.bidmachine.ads.networks.gam.x_2,
                arg2 as Context,
                arg3 as p0_2
            )
            28 -> f0_2.c(arg1 as f0_2, arg2 as Activity, arg3 as g0_2)
            else -> Util.a(
                arg1 as a9.s_2, arg2 as a9.y_2,
                arg3 as a9.m_2
            )
        }
    }
}
