package com.nortafen.m2m.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** What the device offers the SDK. */
public final class PackageUtil {
    private PackageUtil() {
    }

    public static boolean isWebViewAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
    }
}
