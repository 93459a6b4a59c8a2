package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Google Play services location (play-services-location), which cannot be had here:
 * the clients below keep the requests and geofences in this process and deliver the locations that
 * a test or a run feeds through {@link FusedLocationProviderClient#setMockLocation}.
 */
public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(context);
    }
}
