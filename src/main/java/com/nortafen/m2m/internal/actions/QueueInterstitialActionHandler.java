package com.nortafen.m2m.internal.actions;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.data.DecisionData;
import com.nortafen.m2m.internal.di.ComponentManager;

import org.json.JSONObject;

/**
 * Keeps the action's "interstitial" (a display_interstitial action) as the decision data's
 * interstitial, shown when the app is next in front (ForegroundTask).
 */
public class QueueInterstitialActionHandler extends ActionHandler {
    public AnalyticsManager analyticsManager;

    public QueueInterstitialActionHandler(final JSONObject json) {
        super(json);
    }

    @Override
    public final void handle(ActionHandlerContext context) {
        JSONObject interstitial = json.optJSONObject("interstitial");
        if (interstitial == null) {
            return;
        }
        if (analyticsManager == null) {
            ComponentManager.INSTANCE.getComponent(context.androidContext).inject(this);
        }
        DecisionData decisionData = State.getInstance().getDecisionData();
        synchronized (decisionData) {
            decisionData.interstitial = interstitial;
        }
        analyticsManager.trackEvent("on_queue_interstitial");
        State.getInstance().listener.engagementReceived();
    }
}
