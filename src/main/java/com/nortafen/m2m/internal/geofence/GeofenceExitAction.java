/*
 * Runs the work for a geofence exit when invoked. invoke removes the exited geofences from the
 * LocationManager's shared list and clears any dwell timer on State, then picks the location id as
 * the entry action does. If the chosen geofence's expiration time is -1 (Geofence.NEVER_EXPIRE),
 * it replaces the whole set of geofences instead of notifying; otherwise it sends a
 * LocationNotifyExitNetTask with that id.
 */
package com.nortafen.m2m.internal.geofence;

import android.content.Context;

import com.google.android.gms.location.Geofence;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.network.LocationNotifyExitNetTask;
import com.nortafen.m2m.internal.network.LocationNotifyNetTask;
import com.nortafen.m2m.internal.util.ExecutorUtil;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class GeofenceExitAction implements Function0 {
    public final Context context;
    public final Geofence geofence;
    public final List<Geofence> geofences;
    public final UserLocation location;
    public final State state;

    public final GeofencingBroadcastReceiver receiver;

    public GeofenceExitAction(GeofencingBroadcastReceiver geofencingBroadcastReceiver, Context context, State state, ArrayList arrayList, Geofence geofence, UserLocation userLocation) {
        this.receiver = geofencingBroadcastReceiver;
        this.context = context;
        this.state = state;
        this.geofences = arrayList;
        this.geofence = geofence;
        this.location = userLocation;
    }

    @Override
    public final Object invoke() {
        int defaultFlag = GeofencingBroadcastReceiver.DEFAULT_FLAG;
        this.receiver.getClass();
        String methodCallerTrace = "inmarket.GeofencingBroadcastReceiver";
        Log.d.verbose(methodCallerTrace, "handleGeofenceExit() - entered");
        Context context = this.context;
        LocationManager locationManager = LocationManager.getInstance(context);
        List<Geofence> geofences = this.geofences;
        // removeAll drops every element equal to one in the exited list, including duplicates
        // added by repeated entries.
        locationManager.geofences.removeAll(geofences);
        boolean removeDwellTimer = State.getInstance().removeDwellTimer(context);
        State state = this.state;
        if (removeDwellTimer) {
            state.getClass();
        } else if (locationManager.geofences.size() > 0) {
            state.getClass();
        } else {
            state.getClass();
        }
        // The exit task is built here but only runs in the else branch below.
        LocationNotifyNetTask locationNotifyNetTask = new LocationNotifyExitNetTask();
        UserLocation location = this.location;
        locationNotifyNetTask.userLocation = location;
        Geofence geofence = this.geofence;
        String locationId;
        if (geofence != null) {
            locationId = geofence.getRequestId();
        } else if (geofences.size() > 0) {
            // Reassigning geofence lets the expiration check below also see this fallback
            // geofence; if both sources are empty it stays null, the check is skipped and the task
            // runs with a null id.
            geofence = GeofencingBroadcastReceiver.getFirstNonBoundaryGeofence(geofences);
            locationId = geofence.getRequestId();
        } else {
            Log.d.debug(methodCallerTrace, "handleGeofenceExit() - LocationId is null");
            locationId = null;
        }
        // a geofence that never expires triggers a full refresh of the geofences
        if (geofence != null && geofence.getExpirationTime() == -1) {
            Log.d.verbose(methodCallerTrace, "expireGeofence() - needs to remove all geofences and fetch new ones.");
            LocationManager locationManager2 = LocationManager.getInstance(context);
            // This branch sends no exit notification. It removes all geofences, then fetches the
            // locations anew at this location.
            locationManager2.removeAllGeofences(() -> locationManager2.initiateLocationsFetch(context, location));
        } else {
            // Any expiration time other than -1, and a null geofence, lead here.
            locationNotifyNetTask.locationId = locationId;
            locationNotifyNetTask.shouldNotify = true;
            ExecutorUtil.execute(locationNotifyNetTask);
        }
        return null;
    }
}
