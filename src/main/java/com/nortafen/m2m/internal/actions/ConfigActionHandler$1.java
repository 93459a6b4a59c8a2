/*
 * Web view client listener for the load that the config handler starts. When the load finishes it
 * detaches itself and the client, then preloads the web view. On an error it logs the error
 * details and detaches the same way, without preloading.
 */
package com.nortafen.m2m.internal.actions;

import com.nortafen.m2m.internal.data.M2MError;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.log.LogI;
import com.nortafen.m2m.internal.webview.GenericM2MWebViewClientListener;
import com.nortafen.m2m.internal.webview.M2MWebView;

class ConfigActionHandler$1 extends GenericM2MWebViewClientListener {
    final ConfigActionHandler handler;

    public ConfigActionHandler$1(ConfigActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void loadFinished(M2MWebView webView) {
        Log.debug("inmarket.ConfigActionHandler", "handle() - client.loadFinished() - so reseting if needed, and then preloading");
        // When no client is set, loadFinished skips the preload as well as the detaching.
        if (webView.getWebViewClient() != null) {
            webView.getWebViewClient().setListenerEnabled(this, false);
            webView.setClient(null);
            webView.preload();
        }

    }

    @Override
    public void onError(M2MError error, M2MWebView webView) {
        LogI.error("inmarket.M2M", "Error:" + error.getDetails().toString());
        if (webView.getWebViewClient() != null) {
            webView.getWebViewClient().setListenerEnabled(this, false);
            webView.setClient(null);
        }

    }
}
