package com.nortafen.m2m.internal.geofence;

import a9.y_2;

import android.content.Context;
import android.view.ViewGroup;

import com.nortafen.m2m.internal.log.Log;
import com.inmobi.media.e8_2;
import com.inmobi.media.i8_2;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper;

import java.util.concurrent.atomic.AtomicBoolean;

// The mode value selects which deferred action runs; the field names describe mode 0.
public final class DeferredAction implements Runnable {
    /**
     * For modes other than 0 the fields are only passed through in order, and their names do not
     * describe what they hold.
     */
    public final Object context;
    public final Object callback;
    public final int delaySeconds;
    public final Object locationReceived;
    public final Object manager;
    public final int mode;

    /**
     * Mode 0 only; locationReceived tells the action whether a fresh location arrived before the
     * delay ran out.
     */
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
                // Falls back to the last known location only when no fresh location came in during
                // the wait; if one arrived the action does nothing.
                if (!atomicBoolean.get()) {
                    Log.logger.verbose("inmarket.LocationManager", "Using Last Location after " + delaySeconds + " secs");
                    LocationManager.requestLastLocation(context, locationCallback);
                    return;
                }
                return;
            case 1:
                i8_2.a((i8_2) managerArg, delaySeconds, (ViewGroup) receivedArg, (ViewGroup) contextArg, (e8_2) callbackArg);
                return;
            default:
                OfflineLicenseHelper.b((OfflineLicenseHelper) managerArg, delaySeconds, (byte[]) receivedArg, (y_2) contextArg, (Format) callbackArg);
                return;
        }
    }

    /**
     * The parameter order differs from the mode 0 constructor: delaySeconds comes before
     * locationReceived.
     */
    public DeferredAction(Object manager, int delaySeconds, Object locationReceived, Object context, Object callback, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.delaySeconds = delaySeconds;
        this.locationReceived = locationReceived;
        this.context = context;
        this.callback = callback;
    }
}
