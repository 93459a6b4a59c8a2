/*
 * Registers the app for fused-provider location updates delivered as broadcasts, and handles those
 * broadcasts. register, unregister and isRegistered all build the same broadcast PendingIntent
 * (same action, package, receiver class and request code), so whether it exists in the system
 * serves as the registration flag: register creates it, unregister cancels it, and isRegistered
 * only looks it up. The nested receiver checks each delivery and reloads the geofence config. It
 * then either tears the registration down when alarms are preferred, or passes the LocationResult,
 * or a last-known location, to an M2MLocationCallBack wired to the shared LocationManager.
 */
package com.nortafen.m2m.internal.geofence;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.data.GeofenceConfig;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.log.Log;

import javax.inject.Inject;

public class FusedApiLocationUpdateRegHandler implements LocationUpdateRegistrationHandler {

    private static final String TAG = "inmarket.FusedApiLocationUpdateRegHandler";

    /**
     * Action string put on every registration intent; the receiver rejects any intent whose action
     * differs, and PendingIntent lookups match on it.
     */
    public static final String IM_LFP_ACTION_NAME = FusedApiLocationUpdateRegHandler.class.getCanonicalName() + ".IM_LFP_ACTION";

    public final Context context;
    public final LocationManager locationManager;

    public FusedApiLocationUpdateRegHandler(@NonNull Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    @Override
    public final boolean isRegistered() {
        // FLAG_NO_CREATE returns the existing PendingIntent or null without creating one, so the
        // result is non-null only if register ran and unregister has not cancelled it since. On
        // Android 12 (S) and later a mutability flag is required, and mutable lets the fused
        // provider add its location extras when it sends the intent.
        PendingIntent pendingIntent = getLocationRequestPendingIntent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE  : PendingIntent.FLAG_NO_CREATE, context);
        Log.d.verbose(TAG,"isRegisteredForLocationUpdates() - pendingIntent = " + pendingIntent);
        return pendingIntent != null;
    }

    @Override
    public final void unregister(@Nullable LocationFetchRunnable locationFetchRunnable) {
        // Looked up without creating it, so unregistering when nothing is registered makes no
        // fused-provider call.
        PendingIntent pendingIntent = getLocationRequestPendingIntent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE  : PendingIntent.FLAG_NO_CREATE, context);
        if (pendingIntent != null) {
            Log.d.verbose(TAG,"unregisterForLocationUpdates() - attempting to unregister for location updates");
            FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
            // Updates are stopped first; cancelling the PendingIntent afterwards is what makes
            // isRegistered return false, because the NO_CREATE lookup no longer finds it.
            fusedLocationProviderClient.removeLocationUpdates(pendingIntent);
            pendingIntent.cancel();
            // The runnable runs only when a registration was found, right after removal is
            // requested and without waiting for the returned task to complete; it is skipped in
            // the already-unregistered branch.
            if (locationFetchRunnable != null) {
                locationFetchRunnable.run();
            }
        } else {
            Log.d.verbose(TAG,"unregisterForLocationUpdates() - already unregistered for location updates");
        }
    }

    /**
     * Builds an explicit broadcast intent aimed at LocationBroadcastReceiver and asks
     * PendingIntent for it with the caller's flags, so one method serves both lookup (NO_CREATE,
     * may return null) and creation (UPDATE_CURRENT). A lookup finds the registration only when
     * the request code, action and target match those used at creation.
     */
    public final PendingIntent getLocationRequestPendingIntent(int flag, Context context) {
        Intent intent = new Intent(IM_LFP_ACTION_NAME);
        intent.setPackage(context.getPackageName());
        intent.setClass(context, LocationBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), LocationBroadcastReceiver.class.hashCode(), intent, flag);

        Log.d.verbose(TAG,"getLocationRequestPendingIntent() - Getting pending intent " + IM_LFP_ACTION_NAME +" for sleep interval " + locationManager.getCurrentInterval(context));
        return pendingIntent;
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void register() {
        // Without location permission nothing is registered, and isRegistered stays false, so a
        // later call can register.
        if (!M2MBeaconMonitor.hasLocationPermission(context)) {
            Log.d.debug(TAG, "registerForLocationUpdates() - No Location Permissions, Hence No Intents registered for Location Updates");
            return;
        }

        // An existing registration is kept unchanged, so new interval, priority or displacement
        // settings apply only after unregister followed by register.
        if (isRegistered()) {
            Log.d.verbose(TAG, "registerForLocationUpdates() - Already registered, so returning");
            return;
        }
        Context appContext=context.getApplicationContext();
        final GeofenceConfig geofenceConfig = GeofenceConfig.load(appContext);

        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(appContext);
        int interval=geofenceConfig.sleepSeconds;
        // Stores the configured sleepSeconds in the LocationManager; the request interval below is
        // read back from there rather than from the config.
        locationManager.setCurrentInterval(interval,appContext);
        Log.d.debug(TAG,"registerForLocationUpdates() - geofence_normal_sleep: "+LocationManager.getCurrentInterval(appContext));
        PendingIntent pendingIntent = getLocationRequestPendingIntent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE  : PendingIntent.FLAG_UPDATE_CURRENT, appContext);

        // Clears any fused request still tied to this PendingIntent before the new request is made
        // with it.
        fusedLocationProviderClient.removeLocationUpdates(pendingIntent);

        LocationRequest locationRequest = new LocationRequest();
        Log.d.verbose(TAG,"registerForLocationUpdates() - LocationRequest.setPriority at " + geofenceConfig.locationUpdatePriority);
        locationRequest.setPriority(geofenceConfig.locationUpdatePriority);

        // The stored interval is in seconds; for example, sleepSeconds 300 gives 300000 ms.
        long millis = LocationManager.getCurrentInterval(appContext) * 1000;
        Log.d.verbose(TAG,"registerForLocationUpdates() - LocationRequest.setInterval at " + millis);
        locationRequest.setInterval(millis);

        // A positive value is seconds (60 gives 60000 ms). -1 leaves the fastest interval unset. 0
        // or any other negative value keeps millis at the regular interval, so the fastest
        // interval equals it (300000 ms in the example above).
        int fastestInterval = geofenceConfig.locationUpdateFastestInterval;

        if(fastestInterval > 0){
            millis = fastestInterval * 1000;   // convert to ms
        }

        if(fastestInterval != -1) {
            locationRequest.setFastestInterval(millis);
            Log.d.verbose(TAG,"registerForLocationUpdates() - LocationRequest.setFastestInterval at "+millis);
        }
        else {
            Log.d.verbose(TAG,"registerForLocationUpdates() - LocationRequest.setFastestInterval entirely disabled");
        }

        // 0 falls back to minDistanceBeforeUpdate, a positive value is used as given, and a
        // negative value leaves the smallest displacement unset.
        int minDistanceBetweenUpdates = geofenceConfig.smallestDisplacementForLocationUpdate;
        if(minDistanceBetweenUpdates == 0) {
            Log.d.verbose(TAG,"registerForLocationUpdates() - LocationRequest.setSmallestDisplacement at "+geofenceConfig.minDistanceBeforeUpdate);
            locationRequest.setSmallestDisplacement(geofenceConfig.minDistanceBeforeUpdate);
        }
        else if(minDistanceBetweenUpdates > 0){
            locationRequest.setSmallestDisplacement(minDistanceBetweenUpdates);
        }
        else {
            Log.d.verbose(TAG,"registerForLocationUpdates() - LocationRequest.setSmallestDisplacement not enabled");
        }

        fusedLocationProviderClient.requestLocationUpdates(locationRequest, pendingIntent);
    }

    @Override
    public final void unregister() {
        unregister(null);
    }

    /**
     * Receives the broadcasts registered above; the system creates receivers itself, so the
     * injected field starts null and is filled on first use.
     */
    public static class LocationBroadcastReceiver extends BroadcastReceiver {

        @Inject
        public AnalyticsManager analyticsManager;

        /**
         * @param context The context
         * @param intent  The fused api location intent
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            // When the SDK is not initialized, the receiver disables its own component so the
            // system stops delivering to it, and the broadcast is dropped.
            if(!M2MBeaconMonitor.initialized) {
                M2MServiceUtil.disableComponent(context, getClass());
                return;
            }
            if (analyticsManager == null) {
                ComponentManager.INSTANCE.getComponent(context).inject(LocationBroadcastReceiver.this);
            }
            analyticsManager.logEvent("location_on_receive");
            // Appended to every log line and recorded event so each entry carries the raw intent.
            String locationString = " - " + intent;
            final LocationManager locationManager = LocationManager.getInstance(context);
            // Both the direct LocationResult path and the last-location path end in this callback,
            // which uses the shared LocationManager and its locationUpdatedHandler.
            final M2MLocationCallBack locationCallback = new M2MLocationCallBack();
            locationCallback.locationManager = LocationManager.getInstance(context);
            locationCallback.locationUpdatedHandler = locationCallback.locationManager.locationUpdatedHandler;

            // Used only on the availability path: getLastLocation can succeed with a null
            // location, which is logged and otherwise ignored.
            OnSuccessListener<Location> onSuccessListener = location -> {
                if (location == null) {
                    Log.d.debug(TAG, "LocationBroadcastReceiver.onReceive() - Google lied.  We don't actually have a location available.");
                } else {
                    String locstr = "" + location.getLatitude() + "," + location.getLongitude() + "; acc:" + location.getAccuracy();
                    locationManager.recordEvent("Location Update had LocationAvailability indicated true so from Fused " + locstr + locationString);
                    Log.d.debug(TAG, "LocationBroadcastReceiver.onReceive() - Location Update had LocationAvailability indicated true so from Fused " + locstr + locationString);
                    locationCallback.handleLocation(location);
                }
            };

            // Intents with a missing or different action are recorded on the LocationManager and
            // rejected before any config is read.
            if (intent.getAction() == null || !intent.getAction().equals(IM_LFP_ACTION_NAME)) {
                Log.d.debug(TAG, "LocationBroadcastReceiver.onReceive() - Bad intent" + locationString);
                LocationManager.getInstance(context).recordEvent("Bad intent" + locationString);
                return;
            }

            // The config is read fresh for each delivery, so a switch to alarmsOverLocationUpdate
            // takes effect on the next broadcast.
            final GeofenceConfig geofenceConfig = GeofenceConfig.load(context);
            geofenceConfig.loadPreferences();

            // With alarms configured, unregister(null) removes the fused registration and this
            // delivery is not processed.
            if (geofenceConfig.alarmsOverLocationUpdate) {
                Log.d(TAG, "LocationBroadcastReceiver.onReceive() - we should be using the alarm based location update registration handler; exiting");
                FusedApiLocationUpdateRegHandler handler = new FusedApiLocationUpdateRegHandler(context, LocationManager.getInstance(context));
                handler.unregister(null);
            } else {
                if (intent.getAction().equals(IM_LFP_ACTION_NAME)) {
                    Log.d.verbose(TAG, "LocationBroadcastReceiver.onReceive() - LOCATION INTENT " + locationString);

                    try {
                        // A LocationResult takes precedence over a LocationAvailability in the
                        // same intent and goes straight to the callback.
                        if (LocationResult.hasResult(intent)) {
                            LocationResult result = LocationResult.extractResult(intent);
                            locationCallback.onLocationResult(result);
                        } else if (LocationAvailability.hasLocationAvailability(intent)) {
                            LocationAvailability locationAvailability = LocationAvailability.extractLocationAvailability(intent);
                            // When location is reported available and permission is still held,
                            // the last known location is fetched asynchronously and handed to
                            // onSuccessListener; a failure is recorded the same way as the
                            // exceptions caught below.
                            if (locationAvailability.isLocationAvailable()) {
                                if(!M2MBeaconMonitor.hasLocationPermission(context)) {
                                    Log.d.debug(TAG, "LocationBroadcastReceiver.onReceive() - No Location Permissions");
                                    return;
                                }
                                FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
                                fusedLocationProviderClient.getLastLocation().addOnSuccessListener(onSuccessListener).addOnFailureListener(e -> {
                                    locationManager.recordEvent("Location Update had exception " + locationString);
                                    Log.d.wtfWithThrowable(TAG, "LocationBroadcastReceiver.onReceive() - Location Update had exception " + locationString, e);
                                });

                            } else {
                                locationManager.recordEvent("Location Update intent LocationAvailability indicated no location " + locationString);
                                Log.d.debug(TAG, "LocationBroadcastReceiver.onReceive() - No location location result " + locationString);
                            }
                        } else {
                            locationManager.recordEvent("Location Update had neither LocationAvailability nor LocationResult " + locationString);
                            Log.d.debug(TAG, "LocationBroadcastReceiver.onReceive() - Location Update had neither LocationAvailability nor LocationResult " + locationString);
                        }
                    } catch (Exception exception) {
                        // Any exception from extracting or handling the delivery is recorded and
                        // logged, not rethrown.
                        locationManager.recordEvent("Location Update had exception " + locationString);
                        Log.d.wtfWithThrowable(TAG, "LocationBroadcastReceiver.onReceive() - Location Update had exception " + locationString, exception);
                    }
                }
            }
        }
    }
}
