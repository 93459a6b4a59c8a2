/*
 * Fans location updates and geofence events out to a static, process-wide list of listeners; the
 * class itself implements the listener interface with empty methods. Both notify methods walk the
 * list while holding its monitor, and catch and log each listener's exception so one failing
 * listener does not stop the rest.
 */
package com.nortafen.m2m.internal.geofence;

import com.google.android.gms.location.GeofencingEvent;
import com.nortafen.m2m.internal.data.StoreLocation;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.log.LogI;

import java.util.ArrayList;
import java.util.Iterator;

public class LocationManagerCallbacks implements LocationManagerCallbacksInterface {
    /**
     * Shared by every caller in the process; code that adds or removes listeners should
     * synchronize on it too, since changing it during iteration can throw
     * ConcurrentModificationException.
     */
    public static final ArrayList<LocationManagerCallbacksInterface> listeners = new ArrayList<>();

    @Override
    public final void onLocationChange() {
    }

    @Override
    public final void onEnter() {
    }

    @Override
    public final void onExit() {
    }

    @Override
    public final void onDwell() {
    }

    public static void notifyLocationUpdate(UserLocation location) {
        synchronized (listeners) {
            Iterator<LocationManagerCallbacksInterface> it = listeners.iterator();
            while (it.hasNext()) {
                LocationManagerCallbacksInterface callback = it.next();
                try {
                    callback.onLocationChange();
                } catch (Exception ex) {
                    Log.d.getClass();
                    LogI.wtfWithThrowable("LocationManagerCallbacks", "Exception", ex);
                }
            }
        }
    }

    public static void notifyGeofenceEvent(UserLocation location, StoreLocation actualStoreLocation, GeofencingEvent event) {
        new UserLocation(location);
        synchronized (listeners) {
            Iterator<LocationManagerCallbacksInterface> it = listeners.iterator();
            while (it.hasNext()) {
                LocationManagerCallbacksInterface callback = it.next();
                try {
                    // Every geofence event is reported as an entry, whatever its transition; the
                    // event and store location are not passed on.
                    callback.onEnter();
                } catch (Exception ex) {
                    Log.d.getClass();
                    LogI.wtfWithThrowable("LocationManagerCallbacks", "Exception", ex);
                }
            }
        }
    }
}
