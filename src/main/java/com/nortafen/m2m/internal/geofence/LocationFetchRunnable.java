/*
 * Small Runnable for LocationManager work chosen by mode. Mode 0 registers for location updates
 * through the registration handler. Any other mode is a safety reset: a fetchRunning flag still
 * left set is cleared and the finish event logged.
 */
package com.nortafen.m2m.internal.geofence;

import com.nortafen.m2m.internal.log.Log;

public final class LocationFetchRunnable implements Runnable {
    public final int mode;
    public final LocationManager manager;

    public LocationFetchRunnable(LocationManager locationManager, int mode) {
        this.mode = mode;
        this.manager = locationManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        LocationManager locationManager = this.manager;
        switch (mode) {
            case 0:
                locationManager.registrationHandler.register();
                return;
            default:
                // Acts only if no fetch callback has cleared the flag yet; an already cleared flag
                // leaves nothing to do.
                if (locationManager.fetchRunning) {
                    Log.logger.verbose("inmarket.LocationManager", "locationFetchRunning safety flag reset enacted");
                    locationManager.fetchRunning = false;
                    locationManager.analyticsManager.logEvent("location_fetch_finished");
                    return;
                }
                return;
        }
    }
}
