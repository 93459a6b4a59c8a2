package com.nortafen.m2m.internal.webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.data.M2MError;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.di.ComponentManager;

/**
 * The one web view of the interstitial: the config's interstitial address is preloaded into it,
 * and M2MWebViewActivity shows it. Used on the main thread.
 */
public class M2MWebView extends WebView {
    public enum State {
        UNDEFINED,
        PRELOADING,
        PRELOADED,
        SHOWING
    }

    private static volatile State state = State.UNDEFINED;
    private static M2MWebView instance;

    public AnalyticsManager analyticsManager;
    private M2MWebViewClient client;

    private M2MWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public static State getState() {
        return state;
    }

    public static void setState(State newState) {
        state = newState;
    }

    public static synchronized M2MWebView getInstance(Context context) {
        if (instance == null) {
            instance = new M2MWebView(context.getApplicationContext());
            ComponentManager.INSTANCE.getComponent(context).inject(instance);
        }
        return instance;
    }

    @Override
    public M2MWebViewClient getWebViewClient() {
        return client;
    }

    public void setClient(M2MWebViewClient client) {
        this.client = client;
        setWebViewClient(client != null ? client : new android.webkit.WebViewClient());
    }

    /** Clears the view with a blank page; the listener hears when that has loaded. */
    public void load(GenericM2MWebViewClientListener listener) {
        setClient(new M2MWebViewClient(getContext(), listener));
        loadUrl("about:blank");
    }

    /** Loads the interstitial page, to be shown at the next chance. */
    public void preload() {
        setState(State.PRELOADING);
        setClient(new M2MWebViewClient(getContext(), new GenericM2MWebViewClientListener() {
            @Override
            public void loadFinished(M2MWebView webView) {
                if (getState() != State.PRELOADING) {
                    return;
                }
                setState(State.PRELOADED);
                com.nortafen.m2m.internal.State.getInstance().listener.engagementPreloaded();
            }

            @Override
            public void onError(M2MError error, M2MWebView webView) {
                setState(State.UNDEFINED);
                com.nortafen.m2m.internal.State.getInstance().listener.engagementNotAvailable();
            }
        }));
        loadUrl(M2MSvcConfig.getInstance(getContext()).getAdUrl());
    }

    /** Shows the interstitial over the app. */
    public static void show(Context context) {
        getInstance(context).analyticsManager.trackEvent("on_show_interstitial");
        context.startActivity(new Intent(context, M2MWebViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
