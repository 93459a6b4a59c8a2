package com.google.android.gms.location;

import android.content.Intent;

/** Stand-in for the availability report (see LocationServices), carried in an Intent as a boolean. */
public class LocationAvailability {
    private static final String EXTRA = "com.google.android.gms.location.EXTRA_LOCATION_AVAILABILITY";
    private final boolean available;

    private LocationAvailability(boolean available) {
        this.available = available;
    }

    public static boolean hasLocationAvailability(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA);
    }

    public static LocationAvailability extractLocationAvailability(Intent intent) {
        return hasLocationAvailability(intent) ? new LocationAvailability(intent.getBooleanExtra(EXTRA, false)) : null;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
