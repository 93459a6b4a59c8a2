package com.nortafen.m2m.internal.webview;

import com.nortafen.m2m.internal.data.M2MError;

/** Hears how a page load in the M2MWebView went; both calls do nothing unless overridden. */
public abstract class GenericM2MWebViewClientListener {
    public void loadFinished(M2MWebView webView) {
    }

    public void onError(M2MError error, M2MWebView webView) {
    }
}
