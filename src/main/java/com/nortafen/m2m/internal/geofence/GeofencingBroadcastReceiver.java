/*
 * Handles geofence transition broadcasts from Google Play services. Each event is checked for
 * errors and given a user location: the triggering location, or the stored last location when
 * built against old Play services libraries. The triggered fences are then split into the
 * batch-boundary fence and store fences. A boundary-only trigger just forwards the location and
 * reports the last boundary region. Otherwise the closest store is looked up and reported, enter
 * and exit are passed as action objects to the permission-state check, dwell goes to
 * handleGeofenceDwell, and each recognized transition is logged with the triggering fence IDs.
 */
package com.nortafen.m2m.internal.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.data.GeofenceConfig;
import com.nortafen.m2m.internal.data.StoreLocation;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.log.LogI;
import com.nortafen.m2m.internal.network.LocationNotifyNetTask;
import com.nortafen.m2m.internal.preferences.PermissionsChange;
import com.nortafen.m2m.internal.util.ExecutorUtil;
import com.priralio.android.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import com.nortafen.m2m.internal.analytics.abTests.tests.AbTestLocationNotifyNetTask;

public class GeofencingBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "inmarket.GeofencingBroadcastReceiver";

    /**
     * Returns the first fence whose request ID is not the batch-boundary ID (compared ignoring
     * case), or null when the list is empty or holds only boundary fences.
     */
    public static Geofence getFirstNonBoundaryGeofence(List<Geofence> geofences) {
        for (Geofence geofence : geofences) {
            if (!geofence.getRequestId().equalsIgnoreCase("m2m-locations-batch-boundary"))
                return geofence;
        }
        return null;
    }

    public static final int DEFAULT_FLAG = 0;

    @Inject
    public AnalyticsManager analyticsManager;

    @Inject
    public Provider<AbTestLocationNotifyNetTask> dispatcher;


    /**
     * @param context The context
     * @param intent  The geofence intent
     */
    @Override
    public final void onReceive(@NonNull Context context, @NonNull Intent intent) {
        // When the SDK is not initialized, the receiver disables its own component and drops the
        // event.
        if(!M2MBeaconMonitor.initialized) {
            M2MServiceUtil.disableComponent(context, getClass());
            return;
        }
        // The system constructs receivers, so the injected fields are filled here on first use.
        if(analyticsManager == null) {
            ComponentManager.INSTANCE.getComponent(context).inject(GeofencingBroadcastReceiver.this);
        }
        analyticsManager.logEvent("geo_fencing_on_receive");

        Log.d.verbose(TAG,"onReceive() - entered");
        final GeofenceConfig geofenceConfig = GeofenceConfig.load(context);
        final String locationString = " - " + intent.toString();
        final Context appContext = context.getApplicationContext();
        // Points the shared State singleton at the application context for the work that follows.
        final State persistentState = State.getInstance();
        persistentState.context = appContext.getApplicationContext();

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // Known status codes map to specific string resources (for example
        // GEOFENCE_TOO_MANY_GEOFENCES to error_501, anything unlisted to the generic error); an
        // error ends processing after logging.
        if (geofencingEvent.hasError()) {
            int errorCode = geofencingEvent.getErrorCode();
            Resources resources = appContext.getResources();
            String errorMessage;
            switch (errorCode) {
                case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                    errorMessage = resources.getString(R.string.error_500);
                    break;
                case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                    errorMessage = resources.getString(R.string.error_501);
                    break;
                case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                    errorMessage = resources.getString(R.string.error_502);
                    break;
                default:
                    errorMessage = resources.getString(R.string.error);
                    break;
            }
            LogI.wtf(TAG,"onReceive() - geofencing event "+geofencingEvent+" has an error: " + errorMessage);
            return;
        }

        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        UserLocation userLocation;

        // GOOGLE_PLAY_SERVICES_VERSION_CODE is a constant of the Play services library the app is
        // compiled against, so this choice is fixed at build time. At 5000000 or above the event's
        // triggering location is used; otherwise the last user location kept in the
        // LocationManager state is used.
        if(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE >= 5000000){
            Log.d.verbose(TAG,"onReceive() - going with geofence triggering location");
            userLocation = new UserLocation(geofencingEvent.getTriggeringLocation());
        }
        else {
            Log.d.verbose(TAG,"onReceive() - going with persistentState last user location");
            userLocation = LocationManager.getInstance(context).state.getLastUserLocation();
        }

        List<Geofence> geofenceList = geofencingEvent.getTriggeringGeofences();

        // Any triggered boundary fence forwards the location to the locationUpdatedHandler. If it
        // is the only triggered fence (list size 1), the transition is logged with a BOUNDARY
        // marker, the last boundary region is reported, and processing stops. When store fences
        // also triggered, the loop ends normally and those fences are handled below.
        for (Geofence geofence : geofenceList) {
            if (geofence.getRequestId().equalsIgnoreCase("m2m-locations-batch-boundary")) {
                Log.d.verbose(TAG,"onReceive() - boundary geofence triggered");
                LocationManager.getInstance(context).locationUpdatedHandler.onLocationChanged(userLocation);
                if (geofenceList.size() == 1) {
                    String transitionString = (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ?
                                    "geo-region-entry" :
                                    geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT ?
                                            "geo-region-exit" :
                                            geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL ?
                                                    "geo-dwell" :
                                                    "unknow-event");

                    M2MServiceUtil.logEvent(appContext, transitionString, "BOUNDARY" + locationString);
                    LocationManagerCallbacks.notifyGeofenceEvent(userLocation, LocationManager.getInstance(context).state.getLastBoundaryRegion(), geofencingEvent);
                    Log.d.verbose(TAG, "onReceive() - only the bounding region was triggered");
                    return;
                }
            }
        }

        // Store fences only: from here on geofenceFilteredList never holds the boundary request
        // ID.
        ArrayList<Geofence> geofenceFilteredList = new ArrayList<Geofence>();
        for (Geofence geofence : geofenceList) {
            if (!geofence.getRequestId().equalsIgnoreCase("m2m-locations-batch-boundary"))
                geofenceFilteredList.add(geofence);
        }
        Log.d.verbose(TAG,"onReceive() - excluding possible boundary, " + geofenceFilteredList.size() + " fences were triggered");



        // With a boundary radius of 0 the location is forwarded here; with any other radius it is
        // forwarded only by the boundary-fence loop above. A null location is never forwarded
        // here.
        if (userLocation != null && geofenceConfig.boundaryRegionRadius == 0){
            LocationManager.getInstance(context).locationUpdatedHandler.onLocationChanged(userLocation);
        }

        // The closest store is computed from the user location, not from the triggered fences, and
        // is reported before any transition-specific handling.
        StoreLocation closestLocation = LocationManager.getInstance(context).getClosestStoreLocation(userLocation);
        Log.d.verbose(TAG,"onReceive() - closest is " + closestLocation);
        LocationManagerCallbacks.notifyGeofenceEvent(userLocation, closestLocation, geofencingEvent);

        Geofence dbgClosestGeofence = null;
        if (closestLocation != null) {
            // Finds the triggered fence whose request ID, parsed as a long, equals the closest
            // store's ID, so store fence IDs must be numeric. The result stays null when the
            // closest store's fence is not among those triggered.
            for (Geofence geofence : geofenceFilteredList) {
                if (closestLocation.getId() == Long.valueOf(geofence.getRequestId())) {
                    dbgClosestGeofence = geofence;
                    Log.d.verbose(TAG,"onReceive() - closest geofence is " + dbgClosestGeofence);
                    break;
                }
            }
        }

        final GeofenceConfig geoConfig = GeofenceConfig.load(appContext);
        final State persistentState2 = State.getInstance();

        // Enter and exit are wrapped in action objects and handed, with the context, to
        // PermissionsChange.checkAndUpdatePermissionState. Only the enter action also gets the
        // config and the closest store location.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            // Triggered when a geofence is entered.
            final Geofence closestGeofence = dbgClosestGeofence;
            final UserLocation geoUserLocation = userLocation;

            PermissionsChange.Companion perm = PermissionsChange.Companion;
            GeofenceEntryAction action = new GeofenceEntryAction(GeofencingBroadcastReceiver.this, appContext, geoConfig, persistentState2, geofenceFilteredList, closestGeofence, geoUserLocation, closestLocation);
            perm.checkAndUpdatePermissionState(context, action);
        }
        else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {

            Log.d.verbose(TAG,"entered");
            final Geofence closestGeofence = dbgClosestGeofence;
            handleGeofenceDwell(appContext, geoConfig, geofenceFilteredList, closestGeofence, userLocation);

        }
        else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {

            final Geofence closestGeofence = dbgClosestGeofence;
            final UserLocation geofenceExitUserLocation = userLocation;
            // Ignore triggers whose location timestamp lies in the future
            long currentDate = System.currentTimeMillis();
            if(geofenceExitUserLocation.getTimestamp() - currentDate > 0)
                return;

            PermissionsChange.Companion perm = PermissionsChange.Companion;
            GeofenceExitAction action = new GeofenceExitAction(GeofencingBroadcastReceiver.this, appContext, persistentState2, geofenceFilteredList, closestGeofence, geofenceExitUserLocation);
            perm.checkAndUpdatePermissionState(context, action);
        }
        else {
            LogI.wtf(TAG,"onReceive() - " + appContext.getString(R.string.geofence_transition_invalid_type, geofenceTransition));
        }

        // Runs after the transition branch for each of the three recognized transitions; an exit
        // with a future timestamp has already returned. Only an enter also adds the store fences
        // to the LocationManager's callbacks.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT ||
                geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {
            if(geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                LocationManager.getInstance(context).callbacks.addAll(geofenceFilteredList);
            }
            // For store fences 12 and 34 this builds " Loc:12 Loc:34", which is logged together
            // with the intent as the event detail.
            StringBuilder geofenceListString = new StringBuilder();
            for (Geofence triggeredGeofence : geofenceFilteredList) {
                geofenceListString.append(" Loc:");
                geofenceListString.append(triggeredGeofence.getRequestId());
            }
            Log.d.debug(TAG,"getDeviceLogGeofenceListString() - geofence list: - " + geofenceListString);

            // ENTER, EXIT and DWELL map to geo-region-entry, geo-region-exit and geo-dwell, the
            // same names used for the boundary-only event above.
            String transitionString = (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ?
                            "geo-region-entry" :
                            geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT ?
                                    "geo-region-exit" :
                                    geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL ?
                                            "geo-dwell" :
                                            "unknow-event");
            M2MServiceUtil.logEvent(appContext, transitionString, geofenceListString.toString() + locationString);

            // Get the transition details as a String.
            String geofenceTransitionDetails = getGeofenceTransitionDetails(appContext, geofenceTransition, geofenceFilteredList);
            Log.d.debug(TAG, "onReceive() - " + geofenceTransitionDetails);

        }
        else {
            LogI.wtf(TAG,"onReceive() - " + appContext.getString(R.string.geofence_transition_invalid_type, geofenceTransition));
        }
    }

    /**
     * Runs only when dwellTime is positive. It uses the closest fence, or else the first store
     * fence. An expiration time of -1 replaces the dwell notify with removal of all geofences
     * followed by a new locations fetch.
     */
    private void handleGeofenceDwell(Context appContext,
                                     GeofenceConfig geofenceConfig,
                                     List<Geofence> geofenceFilteredList,
                                     Geofence closestGeofence,
                                     UserLocation userLocation) {
        if (geofenceConfig.dwellTime > 0){
            String locationId = null;

            // The closest store's fence is preferred. Otherwise the first fence of the already
            // filtered list is taken; getFirstNonBoundaryGeofence returns that first element,
            // since no boundary fence remains.
            if (closestGeofence != null)
                locationId = closestGeofence.getRequestId();
            else if (geofenceFilteredList.size() > 0) {
                closestGeofence = getFirstNonBoundaryGeofence(geofenceFilteredList);
                locationId = closestGeofence.getRequestId();
            }
            else
                Log.d.debug(TAG,"handleGeofenceDwell() - LocationId is null");

            // The notify task is prepared with the location, fence ID and dwell flag, but it is
            // submitted to ExecutorUtil only in the non-expired branch.
            LocationNotifyNetTask notifyTask = new LocationNotifyNetTask();
            notifyTask.userLocation = userLocation;
            notifyTask.locationId = locationId;
            notifyTask.dwell = true;

            boolean expired = (closestGeofence.getExpirationTime()==-1);

            if(expired){
                Log.d.verbose(TAG,"expireGeofence() - needs to remove all geofences and fetch new ones.");
                LocationManager locationManager = LocationManager.getInstance(appContext);
                // The fetch is passed as the callback to removeAllGeofences, so it is started by
                // the removal rather than here, and it uses the dwell location.
                locationManager.removeAllGeofences(() -> locationManager.initiateLocationsFetch(appContext, userLocation));
            }
            else{
                notifyTask.locationId = locationId;
                notifyTask.dwell = true;
                ExecutorUtil.execute(notifyTask);
            }
        }else {
            Log.d.debug(TAG, "handleGeofenceDwell() - not handling here, as min dwell time is not set");
        }
    }

    @NonNull
    private String getGeofenceTransitionDetails(Context appContext, int geofenceTransition, List<Geofence> triggeringGeofences) {
        String geofenceTransitionString;

        // Update the geofenceTransition message if the transition type is recognized
        switch (geofenceTransition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                geofenceTransitionString = appContext.getString(R.string.geofence_transition_entered);
                break;
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                geofenceTransitionString = appContext.getString(R.string.geofence_transition_exited);
                break;
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                geofenceTransitionString = appContext.getString(R.string.geofence_transition_dwell);
                break;
            default:
                geofenceTransitionString = appContext.getString(R.string.unknown_geofence_transition);
                break;
        }

        final GeofenceConfig geofenceConfig = GeofenceConfig.load(appContext);
        String geofenceTransitionStringToCheckWithLog = geofenceTransitionString;
        // Dwell is detected by comparing the chosen text with the dwell resource, ignoring case,
        // rather than by the transition code.
        if (geofenceTransitionStringToCheckWithLog.equalsIgnoreCase(appContext.getString(R.string.geofence_transition_dwell))) {
            geofenceTransitionStringToCheckWithLog += " for " + geofenceConfig.dwellTime + " seconds";
        }
        // obtain the triggering geofence IDs
        ArrayList<String> triggeringGeofencesIdsList = new ArrayList<>();
        for (Geofence geofence : triggeringGeofences) {
            triggeringGeofencesIdsList.add(geofence.getRequestId());
        }
        String triggeringGeofencesIdsString = TextUtils.join(", ", triggeringGeofencesIdsList);
        geofenceTransitionStringToCheckWithLog += ": " + triggeringGeofencesIdsString;
        return geofenceTransitionStringToCheckWithLog;
    }
}
