package com.nortafen.m2m.internal.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's current connection, for the analytics. */
public class ConnectivityUtils {
    private final Context context;

    public ConnectivityUtils(Context context) {
        this.context = context;
    }

    /** "wifi", "mobile", "other" or "none". */
    public String getConnectionType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        if (network == null || !network.isConnected()) return "none";
        return network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : network.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
    }
}
