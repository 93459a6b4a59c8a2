/*
 * Receives the outcome of a GetLocationsNetTask for one user location. On error it clears the
 * running flag and re-runs the same task after a delay until a shared retry counter wraps, then
 * records the failure. On success it resets LocationManagerState counters and notifies listeners.
 * It then builds one geofence per fetched store, plus an optional exit boundary around the user,
 * and registers them all through GeofencingClient. On either success path it finally checks that
 * location updates are registered, starting the service if not.
 */
package com.nortafen.m2m.internal.geofence;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.data.GeofenceConfig;
import com.nortafen.m2m.internal.data.M2MError;
import com.nortafen.m2m.internal.data.StoreLocation;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.log.LogI;
import com.nortafen.m2m.internal.network.GetLocationsNetTask;
import com.nortafen.m2m.internal.network.OkNetworkTask;
import com.nortafen.m2m.internal.util.ExecutorUtil;
import com.nortafen.m2m.internal.util.FailedLocLogger;
import com.nortafen.m2m.internal.util.LocationUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class LocationsFetchCallback implements OkNetworkTask.SuccessListener, OkNetworkTask.ErrorListener {
    /**
     * Prefix put in front of each log message this callback writes.
     */
    public final String logTag;
    public final UserLocation location;
    public final LocationManager manager;
    public final GetLocationsNetTask task;

    /**
     * Both constructors fill the same four fields and differ only in parameter order.
     */
    public LocationsFetchCallback(LocationManager locationManager, UserLocation userLocation, GetLocationsNetTask getLocationsNetTask, String logTag) {
        this.manager = locationManager;
        this.location = userLocation;
        this.task = getLocationsNetTask;
        this.logTag = logTag;
    }

    @Override // com.nortafen.m2m.internal.network.OkNetworkTask.ErrorListener
    public final void onError(M2MError error) {
        String requestAction = LocationManager.locationRequestAction;
        LocationManager locationManager = this.manager;
        Log.logger.verbose("inmarket.LocationManager", this.logTag + "there was an error in the locations fetch request " + error.toString());
        // Cleared first so another fetch may start; a retry reschedule below does not set it again
        // here.
        locationManager.fetchRunning = false;
        locationManager.analyticsManager.logEvent("location_fetch_finished");
        State state = State.getInstance();
        // The counter lives on the State singleton, so it is shared by every fetch. Trace: errors
        // one to three give counts 1, 2, 3 and each reschedules; the fourth makes 4, which resets
        // to 0 and ends retrying.
        int retryCount = state.locationsFetchRetryCount + 1;
        state.locationsFetchRetryCount = retryCount;
        if (retryCount > 3) {
            state.locationsFetchRetryCount = 0;
        }
        if (state.locationsFetchRetryCount > 0) {
            // Re-runs this same task object, so its outcome comes back to its listeners again.
            ExecutorUtil.executeDelayed(this.task, 30);
        } else {
            locationManager.analyticsManager.logEvent("on_get_locations_net_task_error");
            FailedLocLogger.getInstance(locationManager.context).log(this.location);
        }
    }

    @Override // com.nortafen.m2m.internal.network.OkNetworkTask.SuccessListener
    public final void onSuccess() {
        LocationManager locationManager = this.manager;
        UserLocation userLocation = this.location;
        GetLocationsNetTask getLocationsNetTask = this.task;
        String tag = this.logTag;
        locationManager.fetchRunning = false;
        locationManager.analyticsManager.logEvent("location_fetch_finished");
        // Falls back to the application context held by State when the manager has none.
        if (locationManager.context == null) {
            locationManager.context = State.getInstance().context.getApplicationContext();
        }
        Context context = locationManager.context;
        LocationManagerState locationManagerState = locationManager.state;
        // A successful reply resets both failure counters, records this location and time as the
        // last successful request and persists them with save().
        locationManagerState.setLocationRefreshRetryCount(-1);
        locationManagerState.setLocationUpdatesFailingToTriggerFetch(0);
        locationManagerState.setLastSuccessfulLocationsRequestedAt(userLocation);
        locationManagerState.setLastSuccessfulLocationsRequestTime(System.currentTimeMillis());
        locationManagerState.save();
        // With a null or empty list no geofences are built, but control still reaches the
        // registration check at the end.
        if (getLocationsNetTask.locations == null || getLocationsNetTask.locations.size() <= 0) {
            locationManager.analyticsManager.logEvent("on_get_locations_net_task_bad_data");
            Log.logger.verbose("inmarket.LocationManager", tag + "locations apparently unavailable");
        } else {
            Log.logger.verbose("inmarket.LocationManager", new StringBuilder(tag).append("locations have size ").append(getLocationsNetTask.locations.size()).toString());
            ArrayList fetchedLocations = getLocationsNetTask.locations;
            ArrayList callbackListeners = LocationManagerCallbacks.listeners;
            UserLocation locationCopy = new UserLocation(userLocation);
            ArrayList fetchedCopy = new ArrayList(fetchedLocations);
            // Listeners are called while holding the list's lock; an exception from one is logged
            // so the rest still get called.
            synchronized (LocationManagerCallbacks.listeners) {
                Iterator it = LocationManagerCallbacks.listeners.iterator();
                while (it.hasNext()) {
                    LocationManagerCallbacksInterface locationManagerCallbacksInterface = (LocationManagerCallbacksInterface) it.next();
                    try {
                        locationManagerCallbacksInterface.onLocationsFetched();
                    } catch (Exception e) {
                        LogI.error("LocationManagerCallbacks", "Exception", e);
                    }
                }
            }
            ArrayList batch = getLocationsNetTask.locations;
            ArrayList batchCopy = new ArrayList(batch);
            LocationManagerState batchState = locationManager.state;
            batchState.setLastNetworkRequestedBatch(batchCopy);
            batchState.save();
            locationManager.analyticsManager.logEvent("on_get_locations_net_task_success");
            ArrayList loaded = getLocationsNetTask.locations;
            LogI logI = Log.logger;
            logI.verbose("inmarket.LocationManager", "updateGeofences() -  - entering with last location at " + userLocation + " and " + loaded.size() + " locations");
            ArrayList geofences = locationManager.geofences;
            ArrayList builtGeofences = new ArrayList();
            GeofenceConfig geofenceConfig = GeofenceConfig.load(locationManager.context);
            logI.verbose("inmarket.LocationManager", "buildGeofenceList() - geofenceConfig.locationExitsEnabled = " + geofenceConfig.locationExitsEnabled);
            logI.verbose("inmarket.LocationManager", "buildGeofenceList() - geofenceConfig.minDwellTimeForValidEntry = " + geofenceConfig.dwellTime);
            // Tracks the fetched store farthest from the user; it sizes the boundary region below.
            StoreLocation farthest = null;
            for (Iterator iterator = loaded.iterator(); iterator.hasNext(); ) {
                StoreLocation candidate = (StoreLocation) iterator.next();
                // A zero radius becomes topOppRange times 0.3048 (metres per foot), truncated:
                // 1000 gives 304. Any other radius is overwritten with 300.
                if (candidate.getRadius() == 0) {
                    candidate.setRadius((int) (geofenceConfig.topOppRange * 0.3048d));
                } else {
                    candidate.setRadius(300);
                }
                boolean isFarther;
                if (farthest == null) {
                    isFarther = true;
                } else {
                    // The first store is farthest by default; a later one replaces it only when
                    // strictly farther.
                    isFarther = LocationUtil.distance(userLocation, candidate) > LocationUtil.distance(userLocation, farthest);
                }
                if (isFarther) {
                    farthest = candidate;
                }
                Log.logger.debug("inmarket.LocationManager", "buildGeofenceList() - geofence for " + candidate.getName() + " lat/lon " + candidate.getLatitude() + "," + candidate.getLongitude() + " radius " + candidate.getRadius() + " location id " + candidate.getId());
                try {
                    // The request id is the store id as a decimal string, and the expiry interval
                    // is multiplied by 1000 because setExpirationDuration takes milliseconds.
                    Geofence.Builder circularRegion = new Geofence.Builder().setRequestId(Long.toString(candidate.getId())).setExpirationDuration(geofenceConfig.geofenceExpiryInterval * 1000L).setCircularRegion(candidate.getLatitude(), candidate.getLongitude(), candidate.getRadius());
                    int dwellTime = geofenceConfig.dwellTime;
                    // Geofence transition bits are ENTER 1, EXIT 2 and DWELL 4. Dwell 0 with exits
                    // enabled gives 1|2 = 3. Dwell 60 with exits disabled gives 4, with a
                    // loitering delay of 60000 ms.
                    int enterType = dwellTime <= 0 ? 1 : 0;
                    int exitType = geofenceConfig.locationExitsEnabled ? 2 : 0;
                    Geofence.Builder transitionTypes = circularRegion.setTransitionTypes(enterType | exitType | (dwellTime > 0 ? 4 : 0));
                    if (geofenceConfig.dwellTime > 0) {
                        transitionTypes.setLoiteringDelay(geofenceConfig.dwellTime * 1000);
                    }
                    builtGeofences.add(transitionTypes.build());
                } catch (Exception e) {
                    Log.error("inmarket.LocationManager", "buildGeofenceList() - exception", e);
                }
            }
            // A radius of zero or less turns the boundary region off.
            if (geofenceConfig.boundaryRegionRadius > 0) {
                GeofenceConfig boundaryConfig = GeofenceConfig.load(locationManager.context);
                int boundaryRadius;
                if (farthest != null) {
                    double distance = LocationUtil.distance(userLocation, farthest);
                    int configuredRadius = boundaryConfig.boundaryRegionRadius;
                    // A farthest store beyond the configured radius but inside five times it makes
                    // the boundary 75% of its distance. With a configured 1000: distance 2000
                    // gives 1500, while 6000 or 800 keep 1000.
                    if (distance > configuredRadius && distance < configuredRadius * 5) {
                        boundaryRadius = (int) (distance * 0.75d);
                    } else {
                        boundaryRadius = boundaryConfig.boundaryRegionRadius;
                    }
                } else {
                    boundaryRadius = boundaryConfig.boundaryRegionRadius;
                }
                StoreLocation boundary = new StoreLocation();
                boundary.setName("m2m-locations-batch-boundary");
                boundary.setLatitude(userLocation.getLatitude());
                boundary.setLongitude(userLocation.getLongitude());
                boundary.setRadius(boundaryRadius);
                Log.logger.verbose("inmarket.LocationManager", "buildGeofenceList() - GEOFENCE_EXIT_BOUNDARY is " + boundary);
                // Centred on the user with exit as its only transition, so leaving the fetched
                // area fires an exit event.
                builtGeofences.add(new Geofence.Builder().setRequestId("m2m-locations-batch-boundary").setExpirationDuration(geofenceConfig.geofenceExpiryInterval * 1000L).setCircularRegion(userLocation.getLatitude().doubleValue(), userLocation.getLongitude().doubleValue(), boundaryRadius).setTransitionTypes(2).build());
                LocationManagerState boundaryState = locationManager.state;
                // The boundary is kept in state and saved alongside the geofences.
                boundaryState.setLastBoundaryRegion(boundary);
                boundaryState.save();
            } else {
                logI.verbose("inmarket.LocationManager", "buildGeofenceList() - GEOFENCE_EXIT_BOUNDARY is disabled");
            }
            // The request below is built from this whole shared list, not only the geofences of
            // this batch.
            geofences.addAll(builtGeofences);
            GeofencingClient geofencingClient = LocationServices.getGeofencingClient(locationManager.context);
            // Without fine location permission nothing is sent to GeofencingClient; the event is
            // only logged.
            if (M2MBeaconMonitor.hasFineLocationPermission(locationManager.context)) {
                GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
                // Initial trigger ENTER (1), plus DWELL (4) when a dwell time is set, makes
                // geofences the device is already inside fire at once.
                GeofencingRequest.Builder initialTrigger = builder.setInitialTrigger(1 | (GeofenceConfig.load(locationManager.context).dwellTime > 0 ? 4 : 0));
                ArrayList requestGeofences = locationManager.geofences;
                initialTrigger.addGeofences(requestGeofences);
                GeofencingRequest build = builder.build();
                Context requestContext = locationManager.context;
                // From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is added
                // to the FLAG_UPDATE_CURRENT value used on older versions.
                if (Build.VERSION.SDK_INT >= 31) {
                    geofencingClient.addGeofences(build, locationManager.getGeofencePendingIntent(167772160, requestContext)).addOnSuccessListener(new LocationManager$7(locationManager)).addOnFailureListener(new LocationManager$6(locationManager));
                } else {
                    geofencingClient.addGeofences(build, locationManager.getGeofencePendingIntent(134217728, requestContext)).addOnSuccessListener(new LocationManager$7(locationManager)).addOnFailureListener(new LocationManager$6(locationManager));
                }
            } else {
                LogI.wtf("inmarket.LocationManager", "updateGeofences() -  NO Fine Access location.");
            }
        }
        // Runs whether or not locations came back, so a successful fetch always leaves update
        // registration checked.
        if (!locationManager.registrationHandler.isRegistered()) {
            Log.logger.verbose("inmarket.LocationManager", tag + "we are not registered for location updates, so STARTING LOCATION SERVICE FROM RECEIVER");
            LocationManager.startService(context.getApplicationContext());
            return;
        }
        Log.logger.verbose("inmarket.LocationManager", tag + "already registered for location updates");
    }

    public LocationsFetchCallback(LocationManager locationManager, String logTag, GetLocationsNetTask getLocationsNetTask, UserLocation userLocation) {
        this.manager = locationManager;
        this.logTag = logTag;
        this.task = getLocationsNetTask;
        this.location = userLocation;
    }
}
