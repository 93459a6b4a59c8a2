/*
 * Applies a configuration action from JSON to the M2MSvcConfig: the server time offset, an
 * optional debug log switch and the interstitial URL. The URL gets Android query parameters
 * appended. When it differs from the stored ad URL it is stored, and a web view preload is posted
 * to the main looper. An empty URL returns before config.save, after tracking a wrong-config event
 * when a context exists.
 */
package com.nortafen.m2m.internal.actions;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nortafen.m2m.internal.analytics.Analytics;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.PackageUtil;
import com.nortafen.m2m.internal.webview.M2MWebView;

import org.json.JSONObject;

public class ConfigActionHandler extends ActionHandler {


    /**
     * Injected only on the empty-URL path, just before it is used.
     */
    public Analytics analytics;

    public Context context;



    public ConfigActionHandler(final JSONObject data) {
        super(data);
        this.context = null;
    }

    @Override
    public final void handle(ActionHandlerContext context) {


        this.context = context.androidContext;

        M2MSvcConfig config = M2MSvcConfig.getInstance(this.context);

        JSONObject data = this.json;

        // server offset
        int server_offset = data.optInt("server_offset", 0);
        // A missing server_offset sets the offset to 0.
        config.setServerTimeOffset(server_offset);

        // debug log
        int debug_log_enabled = data.optInt("debug_log", -1);
        // -1 means the key is absent, so the setting is left as it was. A positive value enables
        // debug logging, and 0 or another negative value disables it.
        if (-1 != debug_log_enabled) {
            boolean debug_handler = (debug_log_enabled > 0) ? true : false;
            config.setEnableDebugLog(debug_handler);
        }

        String url = data.optString("interstitial_url", "");
        boolean hasImpressionId = false;
        if (TextUtils.isEmpty(url)) {
            // a missing interstitial url means the configuration was wrong
            if (this.context != null)
            {
                ComponentManager.INSTANCE.getComponent(this.context).inject(this);
                analytics.trackEvent("on_wrong_config");
            }
            return;
        }
        // For example, a URL ending in ?a=1 gets &os_type=android&relsno=411 appended, while one
        // with no query gets the same parameters after a question mark.
        if (url.contains("?")) {
            url = url + "&os_type=android&relsno=411";
        } else {
            url = url + "?os_type=android&relsno=411";
        }

        // The URLs are compared ignoring case, so a URL that differs only in case is neither
        // stored nor preloaded.
        if (!url.equalsIgnoreCase(config.getAdUrl())) {
            Log.info("inmarket.ConfigActionHandler", "engagement :  " + url + " != ad url " + config.getAdUrl());
            config.setAdUrl(url);
            hasImpressionId = true;
        } else {
            Log.info("inmarket.ConfigActionHandler", "engagement :  " + url + " = ad url " + config.getAdUrl());
        }

        // save all that
        config.save(this.context);

        if (hasImpressionId) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> preloadWebView(this));
        }
    }


    public static void preloadWebView(ConfigActionHandler configActionHandler) {

        // Only a showing web view keeps its state; any other state is reset before loading. If no
        // web view is available or getting the instance throws, the method returns without
        // loading.
        if (M2MWebView.getState() != M2MWebView.State.SHOWING) {

            M2MWebView.setState(M2MWebView.State.UNDEFINED);
        }

        M2MWebView webView;
        try {
            if (!PackageUtil.isWebViewAvailable(configActionHandler.context)) {
                return;
            }
            webView = M2MWebView.getInstance(configActionHandler.context);
        } catch (Exception e) {
            return;
        }
        webView.load(new ConfigActionHandler$1(configActionHandler));
    }

}
