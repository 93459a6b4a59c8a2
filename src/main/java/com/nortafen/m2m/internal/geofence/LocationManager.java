/*
 * Tracks device location for geofencing through a process-wide singleton built by getInstance,
 * which injects dependencies, wires a new LocationUpdatedHandler on every call and picks a
 * registration handler from GeofenceConfig. startService checks opt-in and permissions and sends a
 * broadcast to LocationManagerBroadcastReceiver, which registers, unregisters or restarts location
 * updates through that handler. shouldRefreshLocation judges each new fix against distance, expiry
 * and speed rules, and initiateLocationsFetch may first get a more accurate fix through
 * requestLocationUpdate before running a GetLocationsNetTask. The fetchRunning flag and the
 * LocationManagerState, read under its read-write lock, are shared by these paths, and
 * removeAllGeofences clears the geofences list.
 */
package com.nortafen.m2m.internal.geofence;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Looper;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.data.GeofenceConfig;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.data.StoreLocation;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.log.LogI;
import com.nortafen.m2m.internal.network.GetLocationsNetTask;
import com.nortafen.m2m.internal.util.ExecutorUtil;
import com.nortafen.m2m.internal.util.LocationLogger;
import com.nortafen.m2m.internal.util.LocationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

public class LocationManager
{
    private static final String LOG_TAG = "inmarket.LocationManager";

    /**
     * Each action is the canonical class name plus a suffix, e.g.
     * "com.nortafen.m2m.internal.geofence.LocationManager.LOCATION_REQUEST_ACTION".
     * LocationManagerBroadcastReceiver acts only on these three actions and logs anything else as
     * a bad intent.
     */
    public static final String locationRequestAction = LocationManager.class.getCanonicalName() + ".LOCATION_REQUEST_ACTION";
    public static final String locationStopAction = LocationManager.class.getCanonicalName() + ".LOCATION_STOP_SERVICE";
    public static final String locationRestartAction = LocationManager.class.getCanonicalName() + ".LOCATION_RESTART_SERVICE";

    /**
     * Set true once startService has sent the request broadcast and reset only on the opted-out
     * path. While it is true, later start calls in this process send nothing, even if registration
     * has since dropped.
     */
    public static boolean serviceStarted = false;

    /**
     * Set on the first getInstance call and never replaced; updateLocationRegistrationHandler
     * hands it to new handlers, so it must be assigned before that method runs.
     */
    public static LocationManager instance;

    /**
     * Application context; getInstance overwrites it on every call, and initiateLocationsFetch
     * replaces it with the context it is given.
     */
    public Context context;

    public final ArrayList callbacks = new ArrayList<>();
    /**
     * Holds either an AlarmLocationUpdateRegHandler or a FusedApiLocationUpdateRegHandler, chosen
     * by updateLocationRegistrationHandler from alarmsOverLocationUpdate.
     */
    public LocationUpdateRegistrationHandler registrationHandler;
    /**
     * Rebuilt on every getInstance call, so it carries the context of the most recent caller.
     */
    public LocationUpdatedHandler locationUpdatedHandler;
    public LocationManagerState state;
    /**
     * Set true by initiateLocationsFetch before any fetch work; while it is true,
     * initiateLocationsFetch returns at once and shouldRefreshLocation returns false.
     */
    public boolean fetchRunning = false;

    public AnalyticsManager analyticsManager;

    /**
     * Cleared by removeAllGeofences when no geofence PendingIntent exists or when removal
     * succeeds.
     */
    public final ArrayList geofences = new ArrayList<>();

    public LocationLogger locationLogger;

    public static class GeofenceApiResultCallback implements ResultCallback {
        @Override
        public final void onResult(Result result) {
            Status status = (Status) result;
            if (status.isSuccess()) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private LocationManager() {}

    /**
     * Stores the interval in the private "m2m_misc" preferences under "currentInterval"; apply()
     * updates the in-memory value at once and writes to disk in the background, so
     * getCurrentInterval sees it immediately.
     */
    public static void setCurrentInterval(int interval,Context ctx){
        SharedPreferences sharedPreferences= ctx.getApplicationContext().getSharedPreferences("m2m_misc",Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("currentInterval",interval).apply();
    }
    /**
     * Synchronized so that only one instance is created and injected, but state, context, the
     * LocationUpdatedHandler, the registration handler check and the logger are refreshed on every
     * call, and each call loads GeofenceConfig again.
     */
    public synchronized static LocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManager();
            ComponentManager.INSTANCE.getComponent(context).inject(instance);
        }
        instance.state = LocationManagerState.getInstance(context);
        instance.context = context.getApplicationContext();
        LocationUpdatedHandler handler = new LocationUpdatedHandler();
        ComponentManager.INSTANCE.getComponent(context).inject(handler);
        // The handler gets the caller's context as passed, while the manager itself keeps only the
        // application context.
        handler.context = context;
        handler.locationManager = instance;
        GeofenceConfig geofenceConfig = GeofenceConfig.load(context);
        handler.geofenceConfig = geofenceConfig;
        handler.locationManagerState = LocationManagerState.getInstance(context);

        // getInt defaults to 0, so 0 means no interval was ever saved; the config's sleepSeconds
        // is then stored, e.g. sleepSeconds 300 stores 300. Once a non-zero value exists it is
        // kept even if the config changes later.
        int storedInterval =LocationManager.getCurrentInterval(context);
        if(storedInterval==0){
            LocationManager.setCurrentInterval(geofenceConfig.sleepSeconds,context);
        }
        instance.locationUpdatedHandler = handler;

        // Must run after instance.context is set, because it loads GeofenceConfig from that
        // context and passes LocationManager.instance to a new handler.
        instance.updateLocationRegistrationHandler();

        instance.locationLogger = LocationLogger.getInstance(context);
        return instance;
    }
    /**
     * Returns 0 when nothing has been stored yet.
     */
    public static int getCurrentInterval(Context ctx){
        int interval = ctx.getApplicationContext().getSharedPreferences("m2m_misc",Context.MODE_PRIVATE).getInt("currentInterval",0);
        return interval;
    }
    public static void startService(Context context) {

        // Without a context there is nothing to do.
        if (context == null) return;

        // Ensure the state has a reference to application context.
        if (State.getInstance().context == null) State.getInstance().context = context.getApplicationContext();

        // Ensure we are opted in for geofencing.
        M2MSvcConfig cfg = M2MSvcConfig.getInstance(context);
        // Opted out: serviceStarted is cleared so a later opt-in can send the request broadcast
        // again, and a stop broadcast goes out only when updates are registered and location
        // permissions are held.
        if (!cfg.isOptedInForGeofencing()) {

            Log.d.info(LOG_TAG, "startService() - isOptedInForGeofencing==false, so not actually starting service");

            // Stop the location fix service if it is still running.
            if (State.getInstance().context == null) {
                State.getInstance().context = context.getApplicationContext();
            }
            LocationManager.serviceStarted = false;
            // Refreshing the handler first makes isRegistered ask the handler type the current
            // config selects, not a stale one.
            LocationManager.getInstance(context).updateLocationRegistrationHandler();

            if (LocationManager.getInstance(context).registrationHandler.isRegistered()) {
                // Without location permissions nothing is sent, and registration is left as it is.
                if (M2MBeaconMonitor.hasLocationPermissions()) {
                    Intent intent = new Intent(context, LocationManagerBroadcastReceiver.class);
                    intent.setPackage(context.getPackageName());
                    intent.setAction(locationStopAction);
                    context.sendBroadcast(intent);
                }
            } else {
                Log.d.verbose(LOG_TAG, "stopService() - location fix service already stopped... returning");
            }

            // Now return, since we're not opted in.
            return;
        }

        // Check if location updates are already registered.
        LocationManager.getInstance(context).updateLocationRegistrationHandler();
        // The same handler refresh runs on the opted-in path so a config switch between alarm and
        // fused modes is applied before the registration check.
        if (LocationManager.getInstance(context).registrationHandler.isRegistered()) {

            Log.d.verbose(LOG_TAG, "startService() - location fix service already kicked off... returning");

        } else {

            // We are opted in and not registered, so see if we are allowed to actually do so.
            // First we have to check if location permissions is granted.
            if (M2MBeaconMonitor.hasLocationPermissions()) {

                // Just kick off our broadcast receiver to handle initiation of the location fix
                // service.
                if (LocationManager.serviceStarted) {

                    Log.d.info(LOG_TAG, "startService() - already doing this for this process");

                } else {

                    // Set before sending, so a second call in this process sees it and sends
                    // nothing, whether or not the receiver has finished registering.
                    LocationManager.serviceStarted = true;
                    Log.d.verbose(LOG_TAG, "startService() - kicking off the location fix service");

                    Intent intent = new Intent(context, LocationManagerBroadcastReceiver.class);
                    intent.setPackage(context.getPackageName());
                    intent.setAction(locationRequestAction);
                    intent.putExtra("fromStartService",true);
                    context.sendBroadcast(intent);

                }

            } else {
                Log.d.info(LOG_TAG, "startService() - location permissions are not yet granted");
            }
        }
    }

    /**
    *
    * @param newUserLocation The UserLocation to be evaluated
    * @param isDistanceComplete whether the location is to be logged
    * @return whether the store locations should be refreshed
    */
    public final boolean shouldRefreshLocation(UserLocation newUserLocation, boolean isDistanceComplete) {

        // Loaded on each call, so config changes apply to the next evaluated fix.
        GeofenceConfig geofenceConfig = GeofenceConfig.load(context);
        long now = System.currentTimeMillis();

        String logPrefix = "evaluateLocationRefreshRequirement(" + newUserLocation + ") - ";

        // retValue stays false unless the speed check allows a refresh and either timeFrame or
        // minDistance was set; the early return below skips both.
        boolean retValue = false;
        boolean timeFrame = false;
        boolean minDistance = false;
        // The read lock covers the reads of the last request location and time and the
        // fetch-running check; the finally releases it on the early return too.
        state.getReadWriteLock().readLock().lock();
        try {

            UserLocation lastUserLocation = state.getLastSuccessfulLocationsRequestedAt();

            // With no previous successful request, a refresh is treated as due by time.
            if (lastUserLocation == null) {
                Log.d.debug(LOG_TAG, logPrefix + "there is no last successful locations request location, so returning true");
                timeFrame = true;

            } else {

                // Now check to see how far  this user location is from the last.
                double distanceBetween = LocationUtil.distanceBetween(newUserLocation, state.getLastSuccessfulLocationsRequestedAt());
                Log.d.debug(LOG_TAG, logPrefix + "distance from previous location " + distanceBetween);

                // A minDistanceBeforeUpdate of 0 or less turns the distance rule off. Example:
                // with 500 and a distance of 620, minDistance becomes true and the expiry test is
                // skipped.
                if (geofenceConfig.minDistanceBeforeUpdate > 0 && geofenceConfig.minDistanceBeforeUpdate < distanceBetween) {

                    Log.d.debug(LOG_TAG, logPrefix + "distance from last location " + distanceBetween + " is greater than minDistanceForLocationUpdate " + geofenceConfig.minDistanceBeforeUpdate);

                    // Moved far enough to request another refresh.
                    minDistance = true;

                } else if ((state.getLastSuccessfulLocationsRequestTime() + (geofenceConfig.geofenceExpiryInterval * 1000)) < now) {

                    // geofenceExpiryInterval is in seconds and is multiplied by 1000 to compare
                    // with epoch millis. Example: last request at 1,000,000 ms and interval 600
                    // means a refresh is due once now passes 1,600,000.
                    Log.d.debug(LOG_TAG, logPrefix + "locations refresh last at "
                            + (state.getLastSuccessfulLocationsRequestTime() + (geofenceConfig.geofenceExpiryInterval * 1000))
                            + " is greater than now, at " + now);

                    // Time has expired
                    timeFrame =  true;
                }
            }

            // Log the location...
            if (isDistanceComplete) {
                // Logging depends only on isDistanceComplete; a null logger skips it without
                // error.
                if (locationLogger != null) {
                    locationLogger.log(newUserLocation);
                }
            } else {
                Log.d.debug(LOG_TAG, logPrefix + "GOGOGO.  Not Logging as this location already exists.");
            }

            // Now check to see if there is an active triggering of geofence service in progress.
            if (!this.fetchRunning && !ExecutorUtil.isRunning(GetLocationsNetTask.class)) {
                Log.d.debug(LOG_TAG, logPrefix + "GOGOGO.  Last location refresh is NOT running.");
            } else {
                Log.d.debug(LOG_TAG, logPrefix + "STOPPED.  Last location refresh is still running.");
                // Returning here leaves the speed check unrun and the failed-trigger counter
                // unchanged, since both come after the locked block.
                return false;
            }

        } finally {
            state.getReadWriteLock().readLock().unlock();
        }

        // If a user speed is known, check to see if geofence monitoring is
        // disabled for this speed.  If so, then do NOT continue logic to
        // refresh locations.
        GeofenceConfig speedConfig = GeofenceConfig.load(context);
        // The speed is in metres per second; dividing by 0.44704 converts it to miles per hour for
        // the logs only, and the comparisons use the raw value.
        Double lastUserSpeed = state.getLastUserSpeed();
        Log.d(LOG_TAG, "evaluateUserSpeed() - lastUserSpeed (m/s) = " + lastUserSpeed);
        boolean speedAllowsRefresh = true;
        // speedBoundsFlags is a bit mask: lower=1, middle=2, upper=4. A value of 0 skips the
        // speed check entirely. For example, with a mask of 3, a speed at or above upper removes
        // geofences and blocks the refresh.
        if (lastUserSpeed != null && speedConfig.speedBoundsFlags != 0) {
            Log.d(LOG_TAG, "evaluateUserSpeed() - lastUserSpeed (mph) = " + lastUserSpeed / 0.44704);
            int partition;
            String partitionName;
            // Upper is tested first, so a speed equal to both bounds counts as upper. Partition 0
            // is reached only when no comparison holds, such as a NaN speed, and then the mask
            // test always fails.
            if (lastUserSpeed >= speedConfig.speedBoundsUpper) {
                partition = 4;
                partitionName = "in the upper partition";
            } else if (lastUserSpeed <= speedConfig.speedBoundsLower) {
                partitionName = "in the lower partition";
                partition = 1;
            } else if (lastUserSpeed > speedConfig.speedBoundsLower && lastUserSpeed < speedConfig.speedBoundsUpper) {
                partition = 2;
                partitionName = "in the middle partition";
            } else {
                partitionName = "not in a partition";
                partition = 0;
            }
            String boundaries = " lower = " + speedConfig.speedBoundsLower / 0.44704 + " and upper = " + speedConfig.speedBoundsUpper / 0.44704;
            Log.d(LOG_TAG, "evaluateUserSpeed() - the speed " + lastUserSpeed / 0.44704 + " mph was " + partitionName + " of the boundaries " + boundaries);
            // Example: flags 5 (lower and upper) with a middle speed gives 5 & 2 = 0, so geofences
            // are removed and no refresh happens even if time or distance said it was due.
            if ((speedConfig.speedBoundsFlags & partition) == 0) {
                Log.d(LOG_TAG, "evaluateUserSpeed() - geofencing is disabled when user speed is " + partitionName);
                removeAllGeofences(null);
                speedAllowsRefresh = false;
            } else {
                // An allowed speed resets the failed-trigger counter to 0 and saves state; the
                // counter can still go up by one below in the same call if no refresh is due.
                state.setLocationUpdatesFailingToTriggerFetch(0);
                state.save();
                Log.d(LOG_TAG, "evaluateUserSpeed() - geofencing is enabled when user speed is " + partitionName);
            }
        }
        if (speedAllowsRefresh) {
            // Both rules are combined only here, after the speed check, so a blocked speed
            // overrides them.
            retValue = timeFrame || minDistance;
        }

        if (!retValue) {
            // Count consecutive location updates that did not trigger a fetch.
            state.setLocationUpdatesFailingToTriggerFetch(state.getLocationUpdatesFailingToTriggerFetch() + 1);
        }

        return retValue;
    }

    /**
     * Sorts the state's last network batch in place by distance to the given location and returns
     * the first entry, or null when the batch is empty. Because the list is shared, later readers
     * of getLastNetworkRequestedBatch see it in this order.
     */
    public final synchronized StoreLocation getClosestStoreLocation(UserLocation newUserLocation) {

        String logPrefix = "getClosestTo(context, newUserLocation:" + newUserLocation + ") - ";

        StoreLocation foundLocation = null;
        state.getReadWriteLock().readLock().lock();
        try {

            ArrayList locations;
            // The monitor is held only while the reference is read; size, sort and get run after
            // it is released, under the read lock alone.
            synchronized (state.getLastNetworkRequestedBatch()) {
                locations = state.getLastNetworkRequestedBatch();
            }

            Log.d.debug(LOG_TAG, logPrefix + "we have " + locations.size() + " StoreLocations to eval");

            // The early null return still releases the read lock through the finally.
            if (locations.size() <= 0) {
                Log.d.debug(LOG_TAG, logPrefix + "no locations available to evaluate");
                return null;
            }
            Collections.sort(locations, (a, b) -> Double.compare(LocationUtil.distance(newUserLocation, (StoreLocation) a),
                    LocationUtil.distance(newUserLocation, (StoreLocation) b)));
            foundLocation = (StoreLocation) locations.get(0);
            Log.d.debug(LOG_TAG, logPrefix + "returning StoreLocation:" + foundLocation);

        } finally {
            state.getReadWriteLock().readLock().unlock();
        }
        return foundLocation;
    }
    /**
     * Holds the single active fused callback; requestLocationUpdate removes the previous one
     * before installing a new one, so only the latest request receives fixes.
     */
    public static com.google.android.gms.location.LocationCallback locationUpdateCallback;

    public interface LocationCallback {
        void onLocation(Location location);
    }
    /**
     * On success the callback gets the provider's last known location, which the fused API may
     * report as null; on failure only a debug line is logged and the callback is never called.
     */
    public static void requestLastLocation(Context context, LocationCallback callback) {
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
        client.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        Log.d.verbose(LOG_TAG, "location update :Using Last Location");
                        callback.onLocation(location);
                    }
                })
                .addOnFailureListener(e -> {
                    Log.d.debug(LOG_TAG, "Failed to fetch last location " + e.getLocalizedMessage());
                });
    }
    /**
     * Requests high-accuracy fused updates that expire after timeoutSeconds and schedules a
     * DeferredAction sharing the fetchDone flag. The callback is called at most once, for the
     * first fix whose accuracy is below desiredAccuracy within the timeout, after which updates
     * are removed. Example: desiredAccuracy 50 accepts a fix of 30 and keeps waiting on a fix of
     * 80.
     */
    public final void requestLocationUpdate(Context context, final int timeoutSeconds, final long desiredAccuracy, final LocationCallback callback) {
        Log.d.verbose(LOG_TAG, "location update for side service");
        final String logTag = "getLocationUpdate(appContext," + timeoutSeconds + "," + desiredAccuracy + "," + callback + ") - ";
        // The client is built from the manager's stored context; the context parameter is used
        // only for the DeferredAction.
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this.context);
        Log.d.verbose(LOG_TAG, logTag + "timeout in Secs: "+timeoutSeconds);
        final LocationRequest mLocationRequest;
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setFastestInterval(100);
        // Expiry is in milliseconds, so 20 seconds becomes 20000.
        mLocationRequest.setExpirationDuration(timeoutSeconds*1000);
        final AtomicBoolean fetchDone= new AtomicBoolean(false);
        // Scheduled with a delay of timeoutSeconds + 1, one more than the request's expiry, and
        // given the same fetchDone flag the callback sets on success.
        ExecutorUtil.executeDelayed(new DeferredAction(this,fetchDone, timeoutSeconds, context, callback), timeoutSeconds + 1);
        final long fetchStartTime = System.currentTimeMillis();
        if (locationUpdateCallback != null) {
            // Remove any previous location update request.
            mFusedLocationClient.removeLocationUpdates(locationUpdateCallback);
        }
        locationUpdateCallback =  new com.google.android.gms.location.LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                Log.d.verbose(LOG_TAG, logTag+ "location update :onLocationChanged:" + locationResult.toString());

                Location mCurrentLocation;
                if(locationResult.getLastLocation()!=null){
                     mCurrentLocation = locationResult.getLastLocation();
                    if (mCurrentLocation == null) {
                        LogI.wtf("inmarket.M2M", logTag + "locationResult.getLastLocation() returns null");
                        return;
                    }

                    // When no last user location is stored yet, the first fix is handed to
                    // locationUpdatedHandler whatever its accuracy, before the accuracy test.
                    UserLocation lastknown = state.getLastUserLocation();
                    if (lastknown == null) {
                        locationUpdatedHandler.onLocationChanged(new UserLocation(mCurrentLocation));
                    }

                    if(mCurrentLocation.getAccuracy() < desiredAccuracy){
                        Log.e.debug("inmarket.M2M", logTag + "onLocationChanged:Accuracy is " + mCurrentLocation.getAccuracy());
                        long currentTime = System.currentTimeMillis();

                        // A good fix that arrives after timeoutSeconds is not delivered; in both
                        // cases updates are removed below.
                        if ((currentTime - fetchStartTime) < (timeoutSeconds * 1000)) {
                            Log.e.debug("inmarket.M2M", logTag + "callback.onLocation - got desired accuracy");
                            fetchDone.set(true);
                            callback.onLocation(mCurrentLocation);
                        } else {
                            Log.e.debug("inmarket.M2M", logTag + "Fetch Location is taking longer than," + timeoutSeconds + " seconds");
                        }
                        if (locationUpdateCallback != null) {
                            mFusedLocationClient.removeLocationUpdates(locationUpdateCallback)
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            Log.e.debug("inmarket.M2M", logTag + "Success RemovingLocationUpdates ");
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(final Exception e) {
                                            Log.e.debug("inmarket.M2M", logTag + "Failure RemovingLocationUpdates" + e.getLocalizedMessage());
                                        }
                                    });
                            // Cleared right after removal is requested, so the next
                            // requestLocationUpdate does not try to remove this callback again.
                            locationUpdateCallback = null;
                        }
                    }else{
                        // A fix at or above desiredAccuracy leaves updates running so a better one
                        // can still arrive before expiry.
                        fetchDone.set(false);
                        Log.e.debug("inmarket.M2M", logTag + "Accuracy is " + mCurrentLocation.getAccuracy());
                    }
                }
            }
        };

        // Request location updates on the main looper.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest,  locationUpdateCallback,
                Looper.getMainLooper());
    }

    /**
     * The request code is GeofencingBroadcastReceiver.class.hashCode(), so every call with the
     * same intent addresses the same PendingIntent; with FLAG_NO_CREATE the platform returns null
     * when none exists. The intent and PendingIntent use the stored context, and the parameter
     * supplies only the package name.
     */
    public final PendingIntent getGeofencePendingIntent(int flags, Context context) {
        Log.d.debug(LOG_TAG, "getGeofencePendingIntent() - context is " + this);
        Intent intent = new Intent(this.context, GeofencingBroadcastReceiver.class);
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(this.context, GeofencingBroadcastReceiver.class.hashCode(), intent, flags);
    }
    /**
     * newUserLocation must not be null: both branches below read it. A call while fetchRunning is
     * true returns before the context check and changes nothing.
     */
    public final void initiateLocationsFetch(final Context applicationContext, UserLocation newUserLocation) {

        if (fetchRunning) {
            Log.d.info(LOG_TAG, "initiateLocationsFetch() - already running");
            return;
        }

        Log.d.verbose(LOG_TAG, "initiateLocationsFetch() - kicking off a new location refresh");

        if (applicationContext == null) {
            Log.d.verbose(LOG_TAG, "initiateLocationsFetch() - context is null, so returning");
            return;
        }

        Log.d.verbose(LOG_TAG, "initiateLocationsFetch() - context is " + applicationContext);
        context = applicationContext;

        final GeofenceConfig geofenceConfig = GeofenceConfig.load(context);

        // Set before the timed LocationFetchRunnable is scheduled and before any network work, so
        // later calls return early until it is cleared.
        fetchRunning = true;
        analyticsManager.trackEvent("location_fetch_started");

        // Schedule a task to run after the accuracy timeout plus 30 seconds.
        ExecutorUtil.executeDelayed(new LocationFetchRunnable(this, 1), geofenceConfig.desiredAccuracyTimeout + 30);

        final UserLocation fnl = newUserLocation;
        // Asks the server for the stores near the fix (the given location when the fix is null).
        LocationCallback lHandler = location -> {
            UserLocation at = location != null ? new UserLocation(location) : fnl;
            GetLocationsNetTask task = new GetLocationsNetTask();
            task.userLocation = at;
            // One LocationsFetchCallback is both the response and the completion listener of the
            // task, and carries the location the request was made for.
            LocationsFetchCallback fetchCallback = new LocationsFetchCallback(this, at, task, "initiateLocationsFetch() - ");
            task.responseListener = fetchCallback;
            task.completionListener = fetchCallback;
            ExecutorUtil.execute(task);
        };

        // All four conditions must hold. Example: desiredAccuracy 50, timeout 20 and a fix
        // accuracy of 120 start a high-accuracy request for up to 20 seconds; an accuracy of 40,
        // or a timeout of 0, goes straight to the fetch.
        if (geofenceConfig.locationRefreshAccuracyCheckEnabled
                && geofenceConfig.desiredAccuracy > 0
                && geofenceConfig.desiredAccuracyTimeout > 0
                && newUserLocation.getAccuracy() > geofenceConfig.desiredAccuracy) {

            Log.d.verbose(LOG_TAG, "initiateLocationsFetch() - " + newUserLocation.getAccuracy()
                    + " accuracy was less than desired " + geofenceConfig.desiredAccuracy
                    + ", so fetching high accuracy fix ");
            requestLocationUpdate(context, geofenceConfig.desiredAccuracyTimeout, geofenceConfig.desiredAccuracy, new DispatchAdapter(lHandler, 1));
        } else {

            Log.d.verbose(LOG_TAG, "initiateLocationsFetch() - accuracy was fine, so moving forward");
            // The given UserLocation is turned back into a Location so both branches feed lHandler
            // the same type.
            lHandler.onLocation(fnl.toLocation());
        }

    }
    /**
     * Looks for an existing geofence PendingIntent without creating one; if none exists the list
     * is cleared at once. Otherwise geofences are removed through GeofencingClient, but only with
     * fine location permission. onComplete runs on every path, including failure and missing
     * permission, while geofences is cleared only when no intent exists or removal succeeds.
     */
    public final void removeAllGeofences(final Runnable onComplete) {

        final String logPrefix = "removeAllGeofences(" + onComplete + ") - ";
        Log.d.debug(LOG_TAG, logPrefix + " entered");

        // If geofences exist, remove them...
        int flag=0;
        // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_MUTABLE is
        // added there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag=PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE;
        }else {
            flag=PendingIntent.FLAG_NO_CREATE;
        }
        PendingIntent pendingIntent = getGeofencePendingIntent(flag,this.context);
        if (pendingIntent == null) {
            Log.d.debug(LOG_TAG, logPrefix + "no geofence pending intent exists");
            geofences.clear();
            if (onComplete != null) {
                onComplete.run();
            }

        } else {

            GeofencingClient mGeofencingClient = LocationServices.getGeofencingClient(this.context);

            if (M2MBeaconMonitor.hasFineLocationPermission(this.context)) {

                int removeFlag=0;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    removeFlag=PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                }else {
                    removeFlag=PendingIntent.FLAG_UPDATE_CURRENT;
                }
                // Fetched again with FLAG_UPDATE_CURRENT, which returns the existing
                // PendingIntent; removeGeofences removes every geofence tied to that intent.
                pendingIntent = getGeofencePendingIntent(removeFlag,this.context);
                mGeofencingClient.removeGeofences(pendingIntent)
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void unused) {
                                // Listeners get onDwell under the listeners lock; an exception
                                // from one is logged and the rest still run.
                                synchronized (LocationManagerCallbacks.listeners) {
                                    for (LocationManagerCallbacksInterface listener : (ArrayList<LocationManagerCallbacksInterface>) LocationManagerCallbacks.listeners) {
                                        try {
                                            listener.onDwell();
                                        } catch (Exception e) {
                                            LogI.wtfWithThrowable("LocationManagerCallbacks", "Exception", e);
                                        }
                                    }
                                }
                                Log.d.debug(LOG_TAG, "Success on ResultCallback, geofences removed");
                                // Cleared only after listeners are notified, so they still see the
                                // old list during onDwell.
                                geofences.clear();
                                if (onComplete != null) {
                                    onComplete.run();
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // On failure onComplete still runs, but the geofences list keeps
                                // its entries.
                                if (onComplete != null) {
                                    onComplete.run();
                                }

                                Log.d.debug(LOG_TAG, logPrefix + "Failure to remove GeoFences, message=" + e.getLocalizedMessage());
                            }
                        });
            } else {

                // Without fine location permission the removal is skipped and the list is kept,
                // yet onComplete still runs.
                Log.d.debug(LOG_TAG, logPrefix + " NO Fine Access location.");
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }
    }
    /**
     * Uses the stored application context and the "location-manager" category for every event.
     */
    public final void recordEvent(String event) {
        M2MServiceUtil.logEvent(context, "location-manager", event);
    }
    /**
     * Chooses the alarm-based or fused handler from config. A handler of the right type is kept,
     * and a registered handler of the wrong type gets unregister() before it is replaced.
     * Requires context and LocationManager.instance to be set.
     */
    public final void updateLocationRegistrationHandler() {

        GeofenceConfig geofenceConfig = GeofenceConfig.load(context);

        Class handlerClass;
        if (geofenceConfig.alarmsOverLocationUpdate) {
            handlerClass = AlarmLocationUpdateRegHandler.class;
        } else {
            handlerClass = FusedApiLocationUpdateRegHandler.class;
        }
        Log.d(LOG_TAG, "updateLocationUpdateRegistrationHandler() -  using " + handlerClass.getSimpleName());

        if (this.registrationHandler != null) {
            // isAssignableFrom also accepts subclasses of the chosen class, so a handler of a
            // subclass type is kept as it is.
            if (handlerClass.isAssignableFrom(this.registrationHandler.getClass())) {
                // Already using same type.
                return;
            }
            // An old handler that is not registered is simply dropped without unregister().
            if (this.registrationHandler.isRegistered()){
                // First unregister the old registration...
                this.registrationHandler.unregister();
            }

        }

        if (geofenceConfig.alarmsOverLocationUpdate) {

            AlarmLocationUpdateRegHandler alarmHandler = new AlarmLocationUpdateRegHandler();
            alarmHandler.context = context.getApplicationContext();
            alarmHandler.locationManager = LocationManager.instance;
            this.registrationHandler = alarmHandler;

        } else {

            this.registrationHandler = new FusedApiLocationUpdateRegHandler(context, LocationManager.instance);
        }
    }
    /**
     * Handles the request, stop and restart actions. When M2MBeaconMonitor is not started it
     * disables its own component and ignores the intent; otherwise it refreshes the manager and
     * its handler and dispatches on the action.
     */
    public static class LocationManagerBroadcastReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {

            if (!M2MBeaconMonitor.started) {
                // We're not on.
                M2MServiceUtil.disableComponent(context, getClass());
                return;
            }

            // Update with this new context...
            LocationManager instance = LocationManager.getInstance(context);
            // Concatenation prints a null intent as the text null, so building the qualifier
            // before the null check cannot throw.
            Context applicationContext = instance.context.getApplicationContext();
            String intentQualifier = " - " + intent;

            instance.context = applicationContext;

            if (intent == null) {
                Log.d.debug(LOG_TAG, "handleIntent() - Received null intent" + intentQualifier);
                instance.recordEvent("Received null intent" + intentQualifier);

            } else if (intent.getAction() != null
                    && (intent.getAction().equals(locationRequestAction)
                    || intent.getAction().equals(locationStopAction)
                    || intent.getAction().equals(locationRestartAction))) {

                // Refreshed before acting so register or unregister reaches the handler type the
                // current config selects.
                LocationManager.getInstance(instance.context).updateLocationRegistrationHandler();

                if (intent.getAction() != null && intent.getAction().equals(locationRequestAction)) {

                    Log.d.debug(LOG_TAG, "handleIntent() - Interpreting as a start intent; registered for loc: "
                            + instance.registrationHandler.isRegistered() + intentQualifier);
                    instance.recordEvent("Interpreting as a start intent; registered for loc: "
                            + instance.registrationHandler.isRegistered() + intentQualifier);

                    // Called even when the handler already reports itself registered; the log line
                    // records that state first.
                    instance.registrationHandler.register();

                } else if (intent.getAction() != null && intent.getAction().equals(locationStopAction)) {

                    Log.d.debug(LOG_TAG, "handleIntent() - Interpreting as a stop intent; registered for loc: "
                            + instance.registrationHandler.isRegistered() + intentQualifier);

                    instance.recordEvent("Interpreting as a stop intent; registered for loc: "
                            + instance.registrationHandler.isRegistered() + intentQualifier);

                    // Remove all geofences and unregister from location updates.
                    instance.removeAllGeofences(null);

                    // Runs after removeAllGeofences has only started, since removal finishes
                    // asynchronously.
                    instance.registrationHandler.unregister();

                } else if(intent.getAction() != null && intent.getAction().equals(locationRestartAction)) {


                    Log.d.debug(LOG_TAG, "handleIntent() - Interpreting as a restart intent" + intentQualifier);
                    instance.recordEvent("Interpreting as a restart intent" + intentQualifier);

                    // To restart, register for location updates without waiting for unregistration.
                    instance.registrationHandler.unregister(new LocationFetchRunnable(instance, 0));
                }

            } else {

                // Any other action, including a null action, is only logged and recorded.
                Log.d.debug(LOG_TAG, "handleIntent() - Bad intent" + intentQualifier);
                instance.recordEvent("Bad intent" + intentQualifier);
            }

        }
    }
}
