/*
 * Holds the location manager's bookkeeping in one process-wide instance and persists it with Java
 * serialization to a file in the app's cache directory. getInstance creates the instance on first
 * use and restores it from that file at once; save writes the whole object back. restore
 * overwrites the in-memory fields with the file's values, so a caller that sets values must save
 * before anything calls restore, as LocationUpdatedHandler does by saving after its setters. The
 * context is transient, so getInstance installs the caller's context on every call.
 */
package com.nortafen.m2m.internal.geofence;

import android.content.Context;

import com.nortafen.m2m.internal.data.StoreLocation;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.IoUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LocationManagerState implements Serializable {
    /**
     * Fixed so files written earlier still deserialize; changing it, or changing fields
     * incompatibly, makes older saved state fail to load.
     */
    private static final long serialVersionUID = -1456498832982377124L;
    public static LocationManagerState instance = null;
    private StoreLocation lastBoundaryRegion = null;
    /**
     * 300 is only the initial capacity, not a limit.
     */
    private ArrayList<StoreLocation> lastNetworkRequestedBatch = new ArrayList<>(300);
    private UserLocation lastUserLocation = null;
    private Double lastUserSpeed = null;
    private UserLocation lastSuccessfulLocationsRequestedAt = null;
    private Long lastSuccessfulLocationsRequestTime = 0L;
    private Integer locationUpdatesFailingToTriggerFetch = 0;
    private Integer locationRefreshRetryCount = 0;
    /**
     * Created in the constructor and written along with the object, but restore never copies it
     * from the loaded state, so the live instance keeps its own lock.
     */
    private ReadWriteLock readWriteLock = null;
    /**
     * Not serialized, so a deserialized copy has no context; restore copies fields into the live
     * instance, which keeps its context.
     */
    public transient Context context = null;

    public LocationManagerState(Context context) {
        this.context = context;
        this.readWriteLock = new ReentrantReadWriteLock();
    }

    public static synchronized LocationManagerState getInstance(Context context) {
        LocationManagerState locationManagerState;
        synchronized (LocationManagerState.class) {
            if (instance == null) {
                instance = new LocationManagerState(context);
                instance.restore();
            }
            // Replaced on every call, so save and restore use the cache directory of the latest
            // caller's context.
            instance.context = context;
            locationManagerState = instance;
        }
        return locationManagerState;
    }

    public final synchronized void save() {
        IoUtil.writeObject(new File(this.context.getCacheDir(), "LocationManagerState.State.ser"), this);
    }

    /**
     * Holds both the monitor and the write lock while loading. A missing file, a lastModified of 0
     * (which File also reports when the time cannot be read), or a null from readObject leaves
     * every field unchanged.
     */
    public final synchronized void restore() {
        this.readWriteLock.writeLock().lock();
        try {
            File file = new File(this.context.getCacheDir(), "LocationManagerState.State.ser");
            if (!file.exists()) {
                Log.d.verbose("inmarket.LocationManagerState", "restore() - state file does not exist, so returning");
            } else if (file.lastModified() == 0) {
                Log.d.verbose("inmarket.LocationManagerState", "restore() - file modified time has not changed, so will not reload");
            } else {
                LocationManagerState lastState = (LocationManagerState) IoUtil.readObject(file);
                if (lastState != null) {
                    Log.d.verbose("inmarket.LocationManagerState", "restore() - successfully loaded last state; copying to current");
                    this.lastBoundaryRegion = lastState.lastBoundaryRegion;
                    this.lastNetworkRequestedBatch = lastState.lastNetworkRequestedBatch;
                    this.lastUserLocation = lastState.lastUserLocation;
                    this.lastUserSpeed = lastState.lastUserSpeed;
                    this.lastSuccessfulLocationsRequestedAt = lastState.lastSuccessfulLocationsRequestedAt;
                    this.lastSuccessfulLocationsRequestTime = lastState.lastSuccessfulLocationsRequestTime;
                    this.locationUpdatesFailingToTriggerFetch = lastState.locationUpdatesFailingToTriggerFetch;
                    this.locationRefreshRetryCount = lastState.locationRefreshRetryCount;
                }
            }
        } finally {
            this.readWriteLock.writeLock().unlock();
        }
    }

    public final StoreLocation getLastBoundaryRegion() {
        return this.lastBoundaryRegion;
    }

    public final synchronized void setLastBoundaryRegion(StoreLocation lastBoundaryRegion) {
        this.lastBoundaryRegion = lastBoundaryRegion;
    }

    /**
     * Returns a copy so callers can't change the stored list through it; the setter, by contrast,
     * stores the caller's list itself.
     */
    public final synchronized ArrayList getLastNetworkRequestedBatch() {
        return new ArrayList(this.lastNetworkRequestedBatch);
    }

    public final synchronized void setLastNetworkRequestedBatch(ArrayList lastNetworkRequestedBatch) {
        this.lastNetworkRequestedBatch = lastNetworkRequestedBatch;
    }

    public final UserLocation getLastUserLocation() {
        return this.lastUserLocation;
    }

    public final synchronized void setLastUserLocation(UserLocation lastUserLocation) {
        this.lastUserLocation = lastUserLocation;
    }

    public final Double getLastUserSpeed() {
        return this.lastUserSpeed;
    }

    public final synchronized void setLastUserSpeed(Double lastUserSpeed) {
        this.lastUserSpeed = lastUserSpeed;
    }

    public final UserLocation getLastSuccessfulLocationsRequestedAt() {
        return this.lastSuccessfulLocationsRequestedAt;
    }

    public final synchronized void setLastSuccessfulLocationsRequestedAt(UserLocation lastSuccessfulLocationsRequestedAt) {
        this.lastSuccessfulLocationsRequestedAt = lastSuccessfulLocationsRequestedAt;
    }

    /**
     * Unboxes the stored Long; it is 0 until a time is first set.
     */
    public final long getLastSuccessfulLocationsRequestTime() {
        return this.lastSuccessfulLocationsRequestTime.longValue();
    }

    public final synchronized void setLastSuccessfulLocationsRequestTime(long lastSuccessfulLocationsRequestTime) {
        this.lastSuccessfulLocationsRequestTime = Long.valueOf(lastSuccessfulLocationsRequestTime);
    }

    /**
     * Counts location updates that did not trigger a fetch; LocationUpdatedHandler increments it
     * by one per such update.
     */
    public final synchronized void setLocationUpdatesFailingToTriggerFetch(Integer locationUpdatesFailingToTriggerFetch) {
        this.locationUpdatesFailingToTriggerFetch = locationUpdatesFailingToTriggerFetch;
    }

    public final Integer getLocationUpdatesFailingToTriggerFetch() {
        return this.locationUpdatesFailingToTriggerFetch;
    }

    /**
     * Set by LocationUpdatedHandler to the configured fetch retry count before a first fetch.
     */
    public final synchronized void setLocationRefreshRetryCount(Integer retryCount) {
        this.locationRefreshRetryCount = retryCount;
    }

    public final ReadWriteLock getReadWriteLock() {
        return this.readWriteLock;
    }
}
