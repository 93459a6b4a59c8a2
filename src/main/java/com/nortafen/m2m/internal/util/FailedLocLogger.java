package com.nortafen.m2m.internal.util;

import android.content.Context;

/** Logs the locations whose store fetch failed for good (LocationLogger's log line). */
public class FailedLocLogger extends LocationLogger {
    private static FailedLocLogger instance;

    public static synchronized FailedLocLogger getInstance(Context context) {
        if (instance == null) {
            instance = new FailedLocLogger();
            instance.type = "failed-location";
        }
        instance.context = context.getApplicationContext();
        return instance;
    }
}
