package com.nortafen.m2m.internal.network;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.data.UserLocation;

import org.json.JSONObject;

/**
 * Tells the server the user entered (or dwelled at) a store; its answer gives the decision flag
 * and the actions. With shouldNotify the host listener hears of the detection.
 */
public class LocationNotifyNetTask extends OkNetworkTask {
    public UserLocation userLocation;
    public String locationId;
    public boolean dwell;
    public boolean shouldNotify;

    protected String getEvent() {
        return dwell ? "dwell" : "entry";
    }

    @Override
    protected String getPath() {
        return "location/notify";
    }

    @Override
    protected JSONObject getBody() throws Exception {
        JSONObject body = new JSONObject().put("event", getEvent()).put("location_id", locationId);
        if (userLocation != null) {
            body.put("latitude", userLocation.getLatitude()).put("longitude", userLocation.getLongitude())
                    .put("accuracy", userLocation.getAccuracy()).put("timestamp", userLocation.getTimestamp());
        }
        return body;
    }

    @Override
    protected void onResponse(JSONObject response) {
        State state = State.getInstance();
        synchronized (state) {
            state.decisionFlag = response.optString("decision_flag", null);
        }
        if (shouldNotify) {
            state.listener.onDetection(response);
        }
    }
}
