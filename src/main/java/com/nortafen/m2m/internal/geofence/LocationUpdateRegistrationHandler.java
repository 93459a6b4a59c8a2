/*
 * Registers, unregisters and reports registration for location updates.
 */
package com.nortafen.m2m.internal.geofence;

public interface LocationUpdateRegistrationHandler {
    boolean isRegistered();

    void unregister();

    void unregister(LocationFetchRunnable locationFetchRunnable);

    void register();
}
