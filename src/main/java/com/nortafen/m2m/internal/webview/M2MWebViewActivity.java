package com.nortafen.m2m.internal.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.util.ExecutorUtil;

/**
 * Shows the interstitial page full screen (loading it if it was not preloaded); closing it tells
 * the host and runs the actions deferred for its dismissal.
 */
public class M2MWebViewActivity extends Activity {
    private M2MWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = M2MWebView.getInstance(this);
        if (webView.getParent() != null) ((ViewGroup) webView.getParent()).removeView(webView);
        if (M2MWebView.getState() != M2MWebView.State.PRELOADED) {
            webView.loadUrl(M2MSvcConfig.getInstance(this).getAdUrl());
        }
        setContentView(webView);
        M2MWebView.setState(M2MWebView.State.SHOWING);
        State.getInstance().listener.engagementShowing();
    }

    @Override
    protected void onDestroy() {
        // Only this window lets the shared view go: a second interstitial may have taken it already.
        ((ViewGroup) findViewById(android.R.id.content)).removeView(webView);
        if (isFinishing()) {
            M2MWebView.setState(M2MWebView.State.UNDEFINED);
            State.getInstance().listener.engagementDismissed();
            synchronized (State.getInstance().getDecisionData()) {
                State.getInstance().getDecisionData().interstitial = new org.json.JSONObject();
            }
            ExecutorUtil.execute(() -> State.getInstance().executeDeferredActions(getApplicationContext()));
        }
        super.onDestroy();
    }
}
