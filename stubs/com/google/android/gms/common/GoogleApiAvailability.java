package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for play-services-base's availability check: here the location stand-in
 * (com.google.android.gms.location) is the Google Play services of the device, so it is available.
 */
public class GoogleApiAvailability extends GoogleApiAvailabilityLight {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    @Override
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
