/*
 * Runs after a delay and falls back to the last known location when a fresh fix has not arrived in
 * time. run casts the Object-typed fields back to their real types and reads the shared
 * AtomicBoolean. If the flag is still false, it logs the wait in seconds and hands the stored
 * context and callback to LocationManager.requestLastLocation. The only constructor always sets
 * mode 0.
 */
package com.nortafen.m2m.internal.geofence;

import android.content.Context;

import com.nortafen.m2m.internal.log.Log;

import java.util.concurrent.atomic.AtomicBoolean;

// The mode value selects which deferred action runs; mode 0, the fix time-out, is the one left.
public final class DeferredAction implements Runnable {
    /**
     * Fields are held as Object and cast back inside run, so each must hold the type the mode 0
     * branch expects.
     */
    public final Object context;
    public final Object callback;
    public final int delaySeconds;
    public final Object locationReceived;
    public final Object manager;
    public final int mode;

    public DeferredAction(LocationManager locationManager, AtomicBoolean atomicBoolean, int delaySeconds, Context context, LocationManager.LocationCallback locationCallback) {
        this.mode = 0;
        this.manager = locationManager;
        this.locationReceived = atomicBoolean;
        this.delaySeconds = delaySeconds;
        this.context = context;
        this.callback = locationCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        int delaySeconds = this.delaySeconds;
        Object callbackArg = this.callback;
        Object contextArg = this.context;
        Object receivedArg = this.locationReceived;
        Object managerArg = this.manager;
        switch (mode) {
            case 0:
                LocationManager locationManager = (LocationManager) managerArg;
                AtomicBoolean atomicBoolean = (AtomicBoolean) receivedArg;
                Context context = (Context) contextArg;
                LocationManager.LocationCallback locationCallback = (LocationManager.LocationCallback) callbackArg;
                String requestAction = LocationManager.locationRequestAction;
                // A true flag means a location was already delivered, so nothing is requested;
                // only a false flag triggers the fallback.
                if (!atomicBoolean.get()) {
                    Log.logger.verbose("inmarket.LocationManager", "Using Last Location after " + delaySeconds + " secs");
                    LocationManager.requestLastLocation(context, locationCallback);
                    return;
                }
                return;
        }
    }

}
