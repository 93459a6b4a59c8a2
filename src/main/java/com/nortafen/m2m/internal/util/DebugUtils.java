package com.nortafen.m2m.internal.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Whether the host app is a debuggable build. */
public class DebugUtils {
    public boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
