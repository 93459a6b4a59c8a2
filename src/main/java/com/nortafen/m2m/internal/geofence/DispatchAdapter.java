/*
 * Adapts one target object to two listener interfaces. onLocation forwards to the target as a
 * LocationCallback whatever the kind. onSuccess branches on kind: 0 logs an analytics event on a
 * GeofencingBroadcastReceiver target, and any other value re-queues an OkNetworkTask target as a
 * retry. The target's real type must match the path taken, or the cast throws ClassCastException.
 */
package com.nortafen.m2m.internal.geofence;

import android.location.Location;

import com.nortafen.m2m.internal.network.OkNetworkTask;
import com.nortafen.m2m.internal.util.ExecutorUtil;

// The kind value selects which callback behaviour an instance performs on its target.
public final class DispatchAdapter implements OkNetworkTask.SuccessListener, LocationManager.LocationCallback {
    public final int kind;
    public final Object target;

    /**
     * No checks are made here; a kind value is only read by onSuccess.
     */
    public DispatchAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.nortafen.m2m.internal.geofence.LocationManager.LocationCallback
    public final void onLocation(Location location) {
        LocationManager.LocationCallback locationCallback = (LocationManager.LocationCallback) this.target;
        String requestAction = LocationManager.locationRequestAction;
        locationCallback.onLocation(location);
    }

    @Override // com.nortafen.m2m.internal.network.OkNetworkTask.SuccessListener
    public final void onSuccess() {
        switch (this.kind) {
            case 0:
                GeofencingBroadcastReceiver geofencingBroadcastReceiver = (GeofencingBroadcastReceiver) this.target;
                geofencingBroadcastReceiver.analyticsManager.logEvent("on_location_notify_net_task_success");
                return;
            default:
                // The retry counter and isRetry flag are set before the task is handed back to
                // ExecutorUtil, so the re-run already sees itself as a retry.
                OkNetworkTask okNetworkTask = (OkNetworkTask) this.target;
                okNetworkTask.retryCount++;
                okNetworkTask.isRetry = true;
                ExecutorUtil.execute(okNetworkTask);
                return;
        }
    }
}
