package com.nortafen.m2m;

import org.json.JSONObject;

/** What the host app hears from the SDK; register one with State.getInstance().listener. */
public interface M2MListenerInterface {
    void engagementDismissed();

    void engagementNotAvailable();

    void engagementReceived();

    void engagementShowing();

    void onAvailableOpps(JSONObject data);

    void onDetection(JSONObject data);

    void onError(JSONObject data);

    void onM2MServiceStopped();

    void onM2mDecisionWithData(JSONObject event);

    void onStartM2MService();
}
