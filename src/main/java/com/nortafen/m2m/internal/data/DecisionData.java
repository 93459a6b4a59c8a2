package com.nortafen.m2m.internal.data;

import com.nortafen.m2m.internal.actions.ActionHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The server's pending engagement: the queued interstitial (an empty object when none) and the
 * actions deferred until the app is next in front. Callers lock on this object.
 */
public class DecisionData {
    public JSONObject interstitial = new JSONObject();
    private JSONArray pendingActions = new JSONArray();

    /** Takes action JSON (one object or an array) or created handlers, whose JSON is kept. */
    public synchronized void addPendingActions(Object actions) throws JSONException {
        if (actions instanceof List) {
            for (Object handler : (List<?>) actions) pendingActions.put(((ActionHandler) handler).json);
        } else if (actions instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) actions).length(); i++) pendingActions.put(((JSONArray) actions).getJSONObject(i));
        } else if (actions instanceof JSONObject) {
            pendingActions.put(actions);
        } else {
            throw new JSONException("Not an action list: " + actions);
        }
    }

    /** Returns the deferred actions and forgets them. */
    public synchronized JSONArray takePendingActions() {
        JSONArray taken = pendingActions;
        pendingActions = new JSONArray();
        return taken;
    }

    public synchronized void clear() {
        interstitial = new JSONObject();
        pendingActions = new JSONArray();
    }
}
