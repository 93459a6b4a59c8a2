package com.nortafen.m2m.internal.util;

import android.location.Location;

import com.nortafen.m2m.internal.data.StoreLocation;
import com.nortafen.m2m.internal.data.UserLocation;

/** Distances in metres on the earth's surface. */
public final class LocationUtil {
    private LocationUtil() {
    }

    public static double distanceBetween(UserLocation from, UserLocation to) {
        return distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
    }

    public static double distance(UserLocation from, StoreLocation store) {
        return distance(from.getLatitude(), from.getLongitude(), store.getLatitude(), store.getLongitude());
    }

    private static double distance(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        float[] results = new float[1];
        Location.distanceBetween(fromLatitude, fromLongitude, toLatitude, toLongitude, results);
        return results[0];
    }
}
