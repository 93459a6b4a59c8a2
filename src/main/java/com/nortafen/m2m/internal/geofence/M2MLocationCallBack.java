/*
 * Both fields must be set before Play services delivers a result; handleLocation then records the
 * update through LocationManager.recordEvent and runs onLocationChanged on the thread that
 * delivered the callback.
 */
package com.nortafen.m2m.internal.geofence;

import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.log.Log;

/**
 * Play services callback that turns each result into a UserLocation and passes it to the
 * location updated handler.
 */
public class M2MLocationCallBack extends LocationCallback {
    public LocationManager locationManager;
    public LocationUpdatedHandler locationUpdatedHandler;

    @Override
    public final void onLocationAvailability(LocationAvailability locationAvailability) {
        super.onLocationAvailability(locationAvailability);
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        // Only the last location of the result is used; earlier ones in a batched result are
        // dropped.
        handleLocation(locationResult.getLastLocation());
    }

    public final void handleLocation(Location newLocation) {
        LocationManager locationManager = this.locationManager;
        // A result without a location is recorded and logged, and the handler is not called.
        if (newLocation == null) {
            Log.d.debug("inmarket.M2MLocationCallBack", "Google lied.  We don't actually have a location result.");
            locationManager.recordEvent("Location Update - Google lied.  We don't actually have a location result.");
            return;
        }
        String logMessage = newLocation.getLatitude() + "," + newLocation.getLongitude() + "; acc:" + newLocation.getAccuracy();
        locationManager.recordEvent("Location Update had LocationResult " + logMessage);
        Log.d.debug("inmarket.M2MLocationCallBack", "Location Update had LocationResult " + logMessage);
        // Converted before the handler runs; the handler copies it again into its own
        // UserLocation.
        UserLocation initialUserLocation = new UserLocation(newLocation);
        Log.d.verbose("inmarket.M2MLocationCallBack", "about to call locationUpdateHandler at location lat/lon " + newLocation.getLatitude() + "," + newLocation.getLongitude());
        // run() executes the task synchronously on the calling thread
        new Thread(() -> this.locationUpdatedHandler.onLocationChanged(initialUserLocation)).run();
    }
}
