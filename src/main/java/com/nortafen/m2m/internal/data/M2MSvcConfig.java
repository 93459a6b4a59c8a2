package com.nortafen.m2m.internal.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.priralio.android.R;

/**
 * The SDK's service settings, kept in the "m2m_svc_config" preferences. The application uuid and
 * the server address default to the m2m_application_uuid and m2m_server_url strings.
 */
public class M2MSvcConfig {
    private static M2MSvcConfig instance;

    private String applicationUuid, serverUrl, adUrl, notificationChannelId;
    private int serverTimeOffset, geofencingLocationFetchRetries;
    private boolean enableDebugLog, optedInForGeofencing, optedInForPush, demoModeOn, waitForReady, stopped;

    public static synchronized M2MSvcConfig getInstance(Context context) {
        if (instance == null) {
            instance = new M2MSvcConfig();
            instance.load(context);
        }
        return instance;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("m2m_svc_config", Context.MODE_PRIVATE);
    }

    public final synchronized void load(Context context) {
        SharedPreferences prefs = preferences(context);
        applicationUuid = prefs.getString("applicationUuid", context.getString(R.string.m2m_application_uuid));
        serverUrl = prefs.getString("serverUrl", context.getString(R.string.m2m_server_url));
        adUrl = prefs.getString("adUrl", null);
        notificationChannelId = prefs.getString("notificationChannelId", null);
        serverTimeOffset = prefs.getInt("serverTimeOffset", 0);
        geofencingLocationFetchRetries = prefs.getInt("geofencingLocationFetchRetries", 3);
        enableDebugLog = prefs.getBoolean("enableDebugLog", false);
        optedInForGeofencing = prefs.getBoolean("optedInForGeofencing", true);
        optedInForPush = prefs.getBoolean("optedInForPush", true);
        demoModeOn = prefs.getBoolean("demoModeOn", false);
        waitForReady = prefs.getBoolean("waitForReady", false);
        stopped = prefs.getBoolean("stopped", false);
    }

    public final synchronized void save(Context context) {
        preferences(context).edit()
                .putString("applicationUuid", applicationUuid)
                .putString("serverUrl", serverUrl)
                .putString("adUrl", adUrl)
                .putString("notificationChannelId", notificationChannelId)
                .putInt("serverTimeOffset", serverTimeOffset)
                .putInt("geofencingLocationFetchRetries", geofencingLocationFetchRetries)
                .putBoolean("enableDebugLog", enableDebugLog)
                .putBoolean("optedInForGeofencing", optedInForGeofencing)
                .putBoolean("optedInForPush", optedInForPush)
                .putBoolean("demoModeOn", demoModeOn)
                .putBoolean("waitForReady", waitForReady)
                .putBoolean("stopped", stopped)
                .commit();
    }

    public final String getApplicationUuid() {
        return applicationUuid;
    }

    /** Base address of the SDK's server, ending in "/". */
    public final String getServerUrl() {
        return serverUrl;
    }

    public final void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public final String getAdUrl() {
        return adUrl;
    }

    public final void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public final String getNotificationChannelId() {
        return notificationChannelId;
    }

    public final void setServerTimeOffset(int serverTimeOffset) {
        this.serverTimeOffset = serverTimeOffset;
    }

    public final Integer getGeofencingLocationFetchRetries() {
        return geofencingLocationFetchRetries;
    }

    public final boolean isDebugLogEnabled() {
        return enableDebugLog;
    }

    public final void setEnableDebugLog(boolean enableDebugLog) {
        this.enableDebugLog = enableDebugLog;
    }

    public final boolean isOptedInForGeofencing() {
        return optedInForGeofencing;
    }

    public final boolean isOptedInForPush() {
        return optedInForPush;
    }

    public final boolean isDemoModeOn() {
        return demoModeOn;
    }

    public final boolean isWaitForReady() {
        return waitForReady;
    }

    public final boolean isStopped() {
        return stopped;
    }

    public final void setStopped(boolean stopped) {
        this.stopped = stopped;
    }
}
