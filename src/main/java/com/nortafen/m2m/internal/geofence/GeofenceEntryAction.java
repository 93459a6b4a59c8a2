/*
 * Runs the work for a geofence entry when invoked. invoke adds the entered geofences to the
 * LocationManager's shared list and clears any dwell timer on State. Only when the configured
 * dwell time is 0 does it build a LocationNotifyNetTask for the entered location and run it on
 * ExecutorUtil. The location id comes from the triggering geofence, or else from the first
 * non-boundary geofence of the list. An A/B test from the receiver's dispatcher decides whether
 * the task gets a completion listener that retries failures, with the retry count kept on State.
 */
package com.nortafen.m2m.internal.geofence;

import android.content.Context;

import com.google.android.gms.location.Geofence;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.analytics.abTests.AbTestConfig;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;
import com.nortafen.m2m.internal.analytics.abTests.tests.AbTestBase;
import com.nortafen.m2m.internal.analytics.abTests.tests.AbTestLocationNotifyNetTask;
import com.nortafen.m2m.internal.data.GeofenceConfig;
import com.nortafen.m2m.internal.data.StoreLocation;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.network.LocationNotifyNetTask;
import com.nortafen.m2m.internal.util.ExecutorUtil;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class GeofenceEntryAction implements Function0 {
    public final Context context;
    public final Geofence geofence;
    public final List<Geofence> geofences;
    public final UserLocation location;
    public final State state;

    public final GeofencingBroadcastReceiver receiver;
    public final GeofenceConfig geofenceConfig;

    /**
     * Captures everything invoke needs at construction time; arrayList is the same list later
     * appended to the LocationManager's geofences.
     */
    public GeofenceEntryAction(GeofencingBroadcastReceiver geofencingBroadcastReceiver, Context context, GeofenceConfig geofenceConfig, State state, ArrayList arrayList, Geofence geofence, UserLocation userLocation, StoreLocation storeLocation) {
        this.receiver = geofencingBroadcastReceiver;
        this.context = context;
        this.geofenceConfig = geofenceConfig;
        this.state = state;
        this.geofences = arrayList;
        this.geofence = geofence;
        this.location = userLocation;
    }

    @Override
    public final Object invoke() {
        int defaultFlag = GeofencingBroadcastReceiver.DEFAULT_FLAG;
        String methodCallerTrace = "inmarket.GeofencingBroadcastReceiver";
        GeofencingBroadcastReceiver geofencingBroadcastReceiver = this.receiver;
        geofencingBroadcastReceiver.getClass();
        Context context = this.context;
        LocationManager locationManager = LocationManager.getInstance(context);
        List<Geofence> list = locationManager.geofences;
        List<Geofence> list2 = this.geofences;
        // Appends rather than replaces, so geofences from earlier entries stay in the list;
        // GeofenceExitAction removes them on exit.
        list.addAll(list2);
        this.state.getClass();
        // The dwell timer is cleared on every entry, before the dwell-time check, so it is also
        // cleared when this action then sends nothing.
        State.getInstance().removeDwellTimer(context);
        if (this.geofenceConfig.dwellTime == 0) {
            Geofence geofence = this.geofence;
            String locationId;
            // When both the geofence and the list are absent, locationId stays null and the task
            // below is still built and run with a null id.
            if (geofence != null) {
                locationId = geofence.getRequestId();
            } else if (list2.size() > 0) {
                locationId = GeofencingBroadcastReceiver.getFirstNonBoundaryGeofence(list2).getRequestId();
            } else {
                Log.d.debug(methodCallerTrace, "handleGeofenceEntry() - LocationId is null");
                locationId = null;
            }
            LocationNotifyNetTask locationNotifyNetTask = new LocationNotifyNetTask();
            locationNotifyNetTask.userLocation = this.location;
            locationNotifyNetTask.locationId = locationId;
            locationNotifyNetTask.shouldNotify = true;
            locationNotifyNetTask.responseListener = new DispatchAdapter(geofencingBroadcastReceiver, 0);
            AbTestBase abTest = (AbTestLocationNotifyNetTask) geofencingBroadcastReceiver.dispatcher.get();
            String testName = abTest.testInfo.name;
            AbTestsManager abTestsManager = abTest.testsManager;
            // A missing, disabled or stopped test config means no completion listener is attached,
            // so a failed send is not retried.
            AbTestConfig config = (AbTestConfig) abTestsManager.configs.get(testName);
            if (config != null && config.enabled && config.running) {
                // the low bit of the bucket selects the variant
                int bucket = 1 & abTestsManager.getBucket();
                AbTestBase.TestVariant variantB = AbTestBase.TestVariant.VARIANT_B;
                // An even bucket selects A and an odd bucket selects B, so bucket 7 gives B. Only
                // B attaches the retry and resets notifyAttempts to 0.
                if ((bucket == 0 ? AbTestBase.TestVariant.VARIANT_A : variantB) == variantB) {
                    // The listener re-runs this same task object, so every retry sends the same
                    // userLocation and locationId.
                    locationNotifyNetTask.completionListener = error -> {
                        // The retry count lives on State, not on this task, so it is shared across
                        // calls. Successive errors give 1, 2, 3, which retry after 30 seconds. The
                        // fourth resets it to 0 and only records the error.
                        State state = State.getInstance();
                        int retries = state.notifyAttempts + 1;
                        state.notifyAttempts = retries;
                        if (retries > 3) {
                            state.notifyAttempts = 0;
                        }
                        if (state.notifyAttempts > 0) {
                            ExecutorUtil.executeDelayed(locationNotifyNetTask, 30);
                        } else {
                            geofencingBroadcastReceiver.analyticsManager.logEvent("on_location_notify_net_task_error");
                        }
                    };
                    // Resetting here starts each new send with a full series of three retries;
                    // because the counter is on State, it also resets a series still running for
                    // an earlier task.
                    State.getInstance().notifyAttempts = 0;
                }
            }
            // Logged once per send in both variants, before the task runs; retries do not log it
            // again.
            geofencingBroadcastReceiver.analyticsManager.logEvent("on_location_notify_net_task");
            ExecutorUtil.execute(locationNotifyNetTask);
        } else {
            Log.d.debug(methodCallerTrace, "handleGeofenceEntry() - not handling here, as min dwell time is set");
        }
        // Function0 needs a return value; callers get null.
        return null;
    }
}
