package com.nortafen.m2m.internal.network;

import android.content.Context;

import org.json.JSONObject;

/**
 * The SDK's init with the server: the app, device and permission details, the user properties and
 * language; the answer configures it.
 */
public class PublisherInitNetTask extends OkNetworkTask {
    public Context context;
    public String appName, packageName, versionName, versionCode, carrier, locationPermission, language;
    public JSONObject userProperties;
    public float batteryLevel;
    public boolean waitForReady, optedInForPush, demoMode, optedInForGeofencing, stopped;

    @Override
    protected String getPath() {
        return "publisher/init";
    }

    @Override
    protected JSONObject getBody() throws Exception {
        return new JSONObject().put("app_name", appName).put("package", packageName).put("version_name", versionName)
                .put("version_code", versionCode).put("carrier", carrier).put("battery", batteryLevel)
                .put("location_permission", locationPermission).put("wait_for_ready", waitForReady)
                .put("opted_in_push", optedInForPush).put("demo_mode", demoMode)
                .put("opted_in_geofencing", optedInForGeofencing).put("stopped", stopped)
                .put("user_properties", userProperties).put("language", language);
    }
}
