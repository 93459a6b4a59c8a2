package com.nortafen.m2m.internal.util;

import android.content.Context;

import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.data.UserLocation;

/** Logs each new location of the user as a device log line (M2MServiceUtil.logEvent). */
public class LocationLogger {
    private static LocationLogger instance;
    protected Context context;
    protected String type = "location";

    public static synchronized LocationLogger getInstance(Context context) {
        if (instance == null) instance = new LocationLogger();
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void log(UserLocation location) {
        M2MServiceUtil.logEvent(context, type, String.valueOf(location));
    }
}
