/*
 * Handles one of three jobs, picked by kind, when Kotlin code calls this as a no-argument
 * Function0. Kind 0 handles the app coming to the foreground. It builds and injects the shared
 * M2MServiceUtil dependencies once, tracks an event, stores the application context in State and
 * refreshes state. While the beacon monitor runs, it either hands a display_interstitial from the
 * decision data to ExecutorUtil or passes the deferred actions there. Kind 1 restarts the service
 * with the application context, and any other kind casts the context to ComponentActivity and
 * reports it fully drawn.
 */
package com.nortafen.m2m.internal;

import android.app.NotificationManager;
import android.content.Context;

import androidx.activity.ComponentActivity;

import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.internal.actions.ActionHandler;
import com.nortafen.m2m.internal.actions.ActionHandlerContext;
import com.nortafen.m2m.internal.actions.ActionHandlerFactoryException;
import com.nortafen.m2m.internal.actions.DisplayInterstitialActionHandler;
import com.nortafen.m2m.internal.data.DecisionData;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.di.M2MServiceUtilDependencies;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.ExecutorUtil;
import com.nortafen.m2m.internal.webview.M2MWebView;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Each branch ends by returning null, so callers get nothing back from invoke.
 */
public final class ForegroundTask implements Function0 {

    public final Context context;
    /**
     * 0 selects the foreground branch, 1 the restart branch, and any other value the fully-drawn
     * branch, which needs an activity context.
     */
    public final int kind;

    public ForegroundTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {


        switch (this.kind) {

            case 0:
                try {
                    // The dependencies object lives in a static field of M2MServiceUtil, so it is
                    // created and injected only on the first foreground event and reused
                    // afterwards.
                    if (M2MServiceUtil.dependencies == null) {
                        M2MServiceUtil.dependencies = new M2MServiceUtilDependencies();
                        ComponentManager.INSTANCE.getComponent(this.context).inject(M2MServiceUtil.dependencies);
                    }

                    M2MServiceUtil.dependencies.analyticsManager.trackEvent("on_app_foreground");
                } catch (Exception e2) {
                    // A failure while injecting or tracking is only logged, and the state refresh
                    // below still runs.
                    Log.warn("inmarket.M2MServiceUtil", "onForeground() - can't init dependencies");
                }

                // The singleton keeps the application context, not the given context, which may be
                // an activity.
                State.getInstance().context = this.context.getApplicationContext();
                M2MServiceUtil.refreshState();
                if (M2MBeaconMonitor.isRunning()) {
                    M2MWebView.State webViewState = M2MWebView.getState();
                    Log.debug("inmarket.M2MServiceUtil", "maybeShowInterstitial() - M2MWebView.state == " + webViewState + ".");
                    // A web view that is showing or preloading means an interstitial is already
                    // under way, so neither the interstitial nor the deferred actions are started.
                    if (webViewState == M2MWebView.State.SHOWING || webViewState == M2MWebView.State.PRELOADING) {
                        Log.debug("inmarket.M2MServiceUtil", "maybeShowInterstitial() - M2MWebView.state == " + webViewState + ", so not going to try anything redundant");
                    } else {
                        DecisionData decisionData = State.getInstance().getDecisionData();
                        JSONObject interstitial;
                        // The decision data object serves as its own lock, and only the
                        // interstitial reference is read under it.
                        synchronized (decisionData) {
                            interstitial = decisionData.interstitial;
                        }

                        Log.debug("inmarket.M2MServiceUtil", "maybeShowInterstitial() - interstitial object from decision data: " + interstitial);

                        // The interstitial is used only when State enables interstitials and its
                        // type field equals display_interstitial, ignoring case. Any other case
                        // falls through to the deferred actions.
                        if (State.getInstance().interstitialEnabled && interstitial.opt("type") != null
                                && interstitial.optString("type").equalsIgnoreCase("display_interstitial")) {
                            try {
                                // The factory builds the handler from the JSON, and the cast
                                // relies on a display_interstitial type producing this handler
                                // class.
                                DisplayInterstitialActionHandler displayInterstitialActionHandler = (DisplayInterstitialActionHandler)ActionHandler.Type.create(interstitial);

                                Log.debug("inmarket.M2MServiceUtil", "maybeShowInterstitial() - Attempting to launch interstitial page");
                                // The handler needs an Android context before it runs, so a fresh
                                // handler context carrying this task's context is attached first.
                                ActionHandlerContext actionHandlerContext = new ActionHandlerContext();
                                actionHandlerContext.androidContext = context;
                                displayInterstitialActionHandler.handlerContext = actionHandlerContext;
                                ExecutorUtil.execute(displayInterstitialActionHandler);
                            } catch (ActionHandlerFactoryException e) {
                                Log.error("inmarket.M2MServiceUtil", "maybeShowInterstitial() - ActionHandlerFactoryException");
                            }
                        } else {
                            Log.debug("inmarket.M2MServiceUtil", "maybeShowInterstitial() - No interstitial page, instead executing the deferred actions");
                            ExecutorUtil.execute(() -> State.getInstance().executeDeferredActions(this.context));
                        }
                    }
                    ((NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(323000002);
                    Log.debug("inmarket.M2MServiceUtil", "entering onForeground()");
                    this.context.getApplicationContext();
                    M2MServiceUtil.onForeground(this.context, false);
                }

                break;

            case 1:
                // Restart receives the application context rather than the given one.
                M2MServiceUtil.restart(this.context.getApplicationContext());

                break;


            default:
                ((ComponentActivity)this.context).reportFullyDrawn();
                return null;

        }

        return null;
    }
}
