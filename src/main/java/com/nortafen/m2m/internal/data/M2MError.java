package com.nortafen.m2m.internal.data;

import org.json.JSONException;
import org.json.JSONObject;

/** An SDK error: a code (negative for the SDK's own, an HTTP status for the server's) and a message. */
public class M2MError {
    public final int code;
    public final String message;

    public M2MError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The form the host listener's onError receives. */
    public JSONObject getDetails() {
        JSONObject details = new JSONObject();
        try {
            details.put("code", code).put("message", message);
        } catch (JSONException ignored) {
        }
        return details;
    }

    @Override
    public String toString() {
        return getDetails().toString();
    }
}
