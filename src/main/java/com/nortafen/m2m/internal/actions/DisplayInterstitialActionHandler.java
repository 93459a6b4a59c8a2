/*
 * Decides whether a display interstitial action still applies, then either shows the web view on
 * the main looper or treats the action as expired. A sniffandtell flag shows the view at once.
 * Otherwise the action is live while both an optional expire_dtime and timestamp plus expiration
 * lie after the current time in seconds. Expired actions track an event, clear the decision data,
 * report a -400 error to the listener and the log, then build the dismissed actions and wait for
 * them.
 */
package com.nortafen.m2m.internal.actions;

import android.os.Handler;
import android.os.Looper;

import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.data.M2MError;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.log.LogI;
import com.nortafen.m2m.internal.util.ExecutorUtil;
import com.nortafen.m2m.internal.webview.M2MWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class DisplayInterstitialActionHandler extends ActionHandler {

    public AnalyticsManager analytics;


    public DisplayInterstitialActionHandler(final JSONObject json) {
        super(json);
    }


    @Override
    public final void handle(ActionHandlerContext context) {

        JSONObject data = this.json;
        Log.debug("inmarket.DisplayInterstitialActionHandler", "Display action handler with " + data.toString());
        if (data.optBoolean("sniffandtell")) {
            new Handler(Looper.getMainLooper()).post(() -> M2MWebView.show(context.androidContext));

            return;
        }

        Object dismissed = data.opt("dismissed");
        long timestamp = data.optLong("timestamp");
        long expiration = data.optLong("expiration");
        long currentTimeMillis = System.currentTimeMillis();
        long expireTime = data.optLong("expire_dtime", -1);
        // Times are compared in seconds. For example, timestamp 1000 and expiration 300 give 1300;
        // at 1200 seconds the action is live, and from 1300 on it is expired. An expire_dtime of
        // -1 or a missing one skips its check.
        if ((expireTime == -1 || expireTime > currentTimeMillis / 1000) && timestamp + expiration > currentTimeMillis / 1000) {
            // On the live path the dismissed actions are only stored as pending, while the expired
            // path below runs them.
            if (dismissed != null) {
                try {
                    State.getInstance().getDecisionData().addPendingActions(dismissed);
                } catch (JSONException e) {
                    Log.error("inmarket.DisplayInterstitialActionHandler", "JSONException");
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> M2MWebView.show(context.androidContext));
        } else {
            if (analytics == null) {
                ComponentManager.INSTANCE.getComponent(context.androidContext).inject(this);
            }
            analytics.trackEvent("on_advertisement_expired");

            State.getInstance().clearDecisionData();

            M2MError error = new M2MError(-400, "The pending engagement has expired");
            LogI.error("inmarket.M2M", "Error:" + error.getDetails().toString());
            State.getInstance().listener.onError(error.getDetails());

            String message = "The pending engagement has expired";
            // The impression id is appended to the logged message only when the key is present.
            if (data.has("impression_id")) {
                try {
                    String impId = data.getString("impression_id");
                    message += ", Impression id:" + impId;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            M2MServiceUtil.logEvent(context.androidContext,"log", message );

            if (dismissed != null) {
                try {
                    // An interruption or a factory failure while running the dismissed handlers is
                    // logged, and handle returns normally.
                    ExecutorUtil.executeAndWait(context, Type.createAll(dismissed));
                } catch (InterruptedException e) {
                    Log.error("inmarket.DisplayInterstitialActionHandler", "InterruptedException waiting \"dismissed\" ActionHandler objects to finish", e);
                } catch (ActionHandlerFactoryException e) {
                    Log.error("inmarket.DisplayInterstitialActionHandler", "ActionHandlerFactoryException", e);
                }
            }
        }
    }



}
