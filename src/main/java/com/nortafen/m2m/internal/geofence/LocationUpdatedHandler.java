/*
 * Handles each new user location in one synchronized call. It first logs a daily_sync analytics
 * event when the day of year differs from the stored one, then records the location in
 * LocationManagerState, notifies listeners, and estimates speed from the previous saved location.
 * Next it chooses: with no closest store location or no previous location it resets the fetch
 * retry count and starts a first location fetch through a permission check; once a successful
 * locations request exists it asks LocationManager whether to refresh and either starts one or
 * counts the miss; otherwise it only logs.
 */
package com.nortafen.m2m.internal.geofence;

import android.content.Context;

import com.nortafen.m2m.internal.ReceiverTask;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.data.GeofenceConfig;
import com.nortafen.m2m.internal.data.LocalData;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.data.StoreLocation;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.preferences.PermissionsChange;
import com.nortafen.m2m.internal.util.LocationUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class LocationUpdatedHandler {
    public AnalyticsManager analyticsManager;
    public Context context;
    public GeofenceConfig geofenceConfig;
    public LocationManager locationManager;
    public LocationManagerState locationManagerState;

    public final synchronized void onLocationChanged(UserLocation inLocation) {
        UserLocation userLocation;
        boolean locationChanged;
        AnalyticsManager analyticsManager = this.analyticsManager;
        LocalData localData = analyticsManager.localData;
        // Read as an int under the key analyticsdaily_sync_time; the default -1 never matches a
        // day of year, so the first call ever logs daily_sync.
        long lastSavedSyncDay = localData.getPreferences().getInt("analytics".concat("daily_sync_time"), -1);
        // field 6 is Calendar.DAY_OF_YEAR
        int newSyncDay = Calendar.getInstance().get(6);
        // Only the day of year is compared, so the first call on day 45 after a last run on day 44
        // logs one event, and later calls that day log none.
        if (newSyncDay != lastSavedSyncDay) {
            localData.getPreferences().edit().putInt("analytics".concat("daily_sync_time"), newSyncDay).apply();
            analyticsManager.logEvent("daily_sync");
        }
        this.analyticsManager.logEvent("on_location_change");
        // The analytics events above are logged even when the location is null.
        if (inLocation == null) {
            Log.d.debug("inmarket.LocationUpdatedHandler", "onLocationChange() - no inLocation at onLocationChange lat/lon " + inLocation);
            return;
        }
        Log.d.debug("inmarket.LocationUpdatedHandler", "onLocationChange() - onLocationChange lat/lon " + inLocation.getLatitude() + "," + inLocation.getLongitude());
        Log.e.info("inmarket.M2M", "onLocationChange() - Actively Monitoring for Location Changes");
        if (this.context == null) {
            Log.e.info("inmarket.M2M", "onLocationChange() - Need to close the Location Updates or give it a new context");
        }
        this.geofenceConfig.loadPreferences();
        // Reloads from file before reading the last location, so the previous location comes from
        // saved state and is read before the new location overwrites it.
        this.locationManagerState.restore();
        UserLocation initialUserLocation = new UserLocation(inLocation);
        UserLocation lastUserLocation = this.locationManagerState.getLastUserLocation();
        this.locationManagerState.setLastUserLocation(inLocation);
        this.locationManagerState.save();
        LocationManagerCallbacks.notifyLocationUpdate(inLocation);
        if (lastUserLocation != null) {
            boolean locationHasChanged = true;
            // Equal timestamps mean the same fix arrived again; locationChanged then stays false
            // and feeds shouldRefreshLocation below.
            if (initialUserLocation.getTimestamp().equals(lastUserLocation.getTimestamp())) {
                locationHasChanged = false;
            }
            double distInMeters = Math.abs(LocationUtil.distanceBetween(initialUserLocation, lastUserLocation));
            // Speed is distance over the absolute time gap in seconds: 100 m with timestamps 20000
            // ms apart gives 5 m/s, about 11.2 mph. Equal timestamps divide by zero, giving
            // Infinity or NaN, which the next check turns into 0.
            double metersPerSec = distInMeters / Math.abs((initialUserLocation.getTimestamp().longValue() - lastUserLocation.getTimestamp().longValue()) / 1000.0d);
            if (Double.isNaN(metersPerSec) || Double.isInfinite(metersPerSec)) {
                metersPerSec = 0.0d;
            }
            Log.d("inmarket.LocationUpdatedHandler", "onLocationChange() - newLocation = ".concat(String.valueOf(initialUserLocation)));
            Log.d("inmarket.LocationUpdatedHandler", "onLocationChange() - lastLocation = ".concat(String.valueOf(lastUserLocation)));
            Log.d("inmarket.LocationUpdatedHandler", "onLocationChange() - distance = " + String.valueOf(distInMeters));
            Log.d("inmarket.LocationUpdatedHandler", "onLocationChange() - metersPerSec = " + String.valueOf(metersPerSec));
            Log.d("inmarket.LocationUpdatedHandler", "onLocationChange() - milesPerHour = " + String.valueOf(metersPerSec / 0.44704d));
            // In both branches userLocation is the previous location, so it is null only when no
            // location was saved before.
            userLocation = lastUserLocation;
            this.locationManagerState.setLastUserSpeed(Double.valueOf(metersPerSec));
            this.locationManagerState.save();
            locationChanged = locationHasChanged;
        } else {
            userLocation = lastUserLocation;
            locationChanged = true;
        }
        StoreLocation closestStoreLocation = LocationManager.getInstance(this.context).getClosestStoreLocation(inLocation);
        // The distance is only used in the log below; without a store location it is 1000000.
        double distanceToClosestGeofence = closestStoreLocation != null ? LocationUtil.distance(inLocation, closestStoreLocation) : 1000000.0d;
        if (closestStoreLocation != null) {
            Log.d.debug("inmarket.LocationUpdatedHandler", "onLocationChange() - Closest Location is lat/lon " + closestStoreLocation.getLatitude() + "," + closestStoreLocation.getLongitude() + "; dist=" + distanceToClosestGeofence);
        }
        // A missing store location or previous location is handled as a first run: the retry count
        // is reset to the configured value and a fetch is started.
        if (closestStoreLocation == null || userLocation == null) {
            Integer numLocationFetchRetries = M2MSvcConfig.getInstance(this.context.getApplicationContext()).getGeofencingLocationFetchRetries();
            this.locationManagerState.setLocationRefreshRetryCount(numLocationFetchRetries);
            this.locationManagerState.save();
            Log.d.debug("inmarket.LocationUpdatedHandler", "onLocationChange() - Rest Kicking off first location fetch with lat/lon " + initialUserLocation.getLatitude() + "," + initialUserLocation.getLongitude());
            PermissionsChange.Companion companion = PermissionsChange.Companion;
            Context context = this.context;
            companion.getClass();
            // The fetch is handed to checkAndUpdatePermissionState as a LocationUpdatedAction
            // built from this handler and the new location.
            PermissionsChange.Companion.checkAndUpdatePermissionState(context, new LocationUpdatedAction(this, initialUserLocation));
        } else if (this.locationManagerState.getLastSuccessfulLocationsRequestedAt() != null) {
            Log.d.debug("inmarket.LocationUpdatedHandler", "onLocationChange() - Evaluating whether we should refresh locations at lat/lon " + initialUserLocation.getLatitude() + "," + initialUserLocation.getLongitude());
            if (this.locationManager.shouldRefreshLocation(initialUserLocation, locationChanged)) {
                Log.d.debug("inmarket.LocationUpdatedHandler", "onLocationChange() - intending now to refresh locations");
                PermissionsChange.Companion companion = PermissionsChange.Companion;
                Context context = this.context;
                companion.getClass();
                PermissionsChange.Companion.checkAndUpdatePermissionState(context, new ReceiverTask(this, "onLocationChange() - ", initialUserLocation, 1));
            } else {
                // Each update that fails the refresh test adds one to the counter, saved at once
                // so the next restore keeps it.
                this.locationManagerState.setLocationUpdatesFailingToTriggerFetch(Integer.valueOf(this.locationManagerState.getLocationUpdatesFailingToTriggerFetch().intValue() + 1));
                this.locationManagerState.save();
                Log.d.debug("inmarket.LocationUpdatedHandler", "onLocationChange() - new location did not meet requirements for refresh");
                LocationManager locationManager = this.locationManager;
                locationManager.getClass();
                // Logs the size of a copy of the active geofence list.
                Log.d.debug("inmarket.LocationUpdatedHandler", "onLocationChange() - active GeoFences size =" + new ArrayList<>(locationManager.geofences).size());
            }
        } else {
            Log.d.debug("inmarket.LocationUpdatedHandler", "onLocationChange() - No action will be taken at lat/lon " + initialUserLocation.getLatitude() + "," + initialUserLocation.getLongitude());
        }
    }
}
