package com.nortafen.m2m.internal.webview;

import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.data.M2MError;
import com.nortafen.m2m.internal.di.ComponentManager;

import java.util.LinkedHashMap;
import java.util.Map;

/** Passes the M2MWebView's page loads to its listeners, each of which can be turned off. */
public class M2MWebViewClient extends WebViewClient {
    public AnalyticsManager analyticsManager;
    private final Map<GenericM2MWebViewClientListener, Boolean> listeners = new LinkedHashMap<>();

    public M2MWebViewClient(Context context, GenericM2MWebViewClientListener listener) {
        ComponentManager.INSTANCE.getComponent(context).inject(this);
        listeners.put(listener, true);
    }

    public synchronized void setListenerEnabled(GenericM2MWebViewClientListener listener, boolean enabled) {
        listeners.put(listener, enabled);
    }

    private synchronized GenericM2MWebViewClientListener[] enabled() {
        return listeners.entrySet().stream().filter(Map.Entry::getValue).map(Map.Entry::getKey)
                .toArray(GenericM2MWebViewClientListener[]::new);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        for (GenericM2MWebViewClientListener listener : enabled()) listener.loadFinished((M2MWebView) view);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (!request.isForMainFrame()) return;
        analyticsManager.trackEvent("on_webview_error");
        M2MError m2mError = new M2MError(error.getErrorCode(), String.valueOf(error.getDescription()));
        for (GenericM2MWebViewClientListener listener : enabled()) listener.onError(m2mError, (M2MWebView) view);
    }
}
