/*
 * Kotlin Function0 that, when invoked, starts a locations fetch through the handler's
 * LocationManager using the handler's context and the stored user location, returning null.
 */
package com.nortafen.m2m.internal.geofence;

import com.nortafen.m2m.internal.data.UserLocation;

public final class LocationUpdatedAction implements kotlin.jvm.functions.Function0 {
    public final LocationUpdatedHandler handler;
    public final UserLocation location;

    public LocationUpdatedAction(LocationUpdatedHandler locationUpdatedHandler, UserLocation userLocation) {
        this.handler = locationUpdatedHandler;
        this.location = userLocation;
    }

    @Override
    public final Object invoke() {
        LocationUpdatedHandler locationUpdatedHandler = this.handler;
        locationUpdatedHandler.locationManager.initiateLocationsFetch(locationUpdatedHandler.context, this.location);
        return null;
    }
}
