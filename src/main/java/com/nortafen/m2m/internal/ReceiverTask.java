/*
 * Handles one of two jobs, picked by kind, with its three untyped fields cast to the types that
 * branch needs. Kind 0 handles a boot intent. If the beacon monitor was never initialized it
 * disables the receiver component; otherwise it logs the intent action and, guarded by a static
 * flag on BootReceiver, restarts the service when an application uuid is stored. Any other kind
 * removes all geofences through the location handler's manager and starts a new locations fetch
 * from the completion callback.
 */
package com.nortafen.m2m.internal;

import android.content.Context;
import android.content.Intent;

import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.geofence.LocationUpdatedHandler;
import com.nortafen.m2m.internal.log.Log;

import kotlin.jvm.functions.Function0;

public final class ReceiverTask implements Function0 {

    public final Object target;
    public final Object argument;
    public final Object extra;
    /**
     * 0 selects the boot branch and any other value the geofence branch, so target, argument and
     * extra must match that branch's casts.
     */
    public final int kind;

    public ReceiverTask(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public Object invoke() {
        Object obj;

        switch (this.kind) {
            case 0:
                BootReceiver bootReceiver = (BootReceiver) this.target;
                Context context = (Context) this.argument;
                Intent intent = (Intent) this.extra;
                if (!M2MBeaconMonitor.initialized) {
                    M2MServiceUtil.disableComponent(context, bootReceiver.getClass());
                } else {
                    M2MServiceUtil.logEvent(context, "log", intent.getAction());
                    // The static flag turns later boot intents in the same process into a log line
                    // only.
                    if (BootReceiver.bootHandled) {
                        Log.debug("inmarket.BootReceiver", "onReceive() - already seen the boot intent; returning");
                    } else {
                        // Without a stored application uuid nothing is restarted, but the flag
                        // below is still set, so a later boot intent in this process does not
                        // retry.
                        if (M2MSvcConfig.getInstance(context).getApplicationUuid() != null) {
                            Log.info("inmarket.BootReceiver", "onReceive() - Trying to restart M2M");
                            M2MServiceUtil.restart(context);
                        } else {
                            Log.info("inmarket.BootReceiver", "onReceive() - No application uuid");
                        }
                        BootReceiver.bootHandled = true;
                    }
                }
                obj = null;
                break;


            default:
                LocationUpdatedHandler locationUpdatedHandler = (LocationUpdatedHandler) this.target;
                String str = (String) this.argument;
                UserLocation userLocation = (UserLocation) this.extra;
                // All geofences are removed first; the new locations fetch runs once that is done.
                locationUpdatedHandler.locationManager.removeAllGeofences(() -> {
                    Log.d("inmarket.LocationUpdatedHandler", str + "removed all geofences, before New LocationsFetch");
                    // Uses the handler's own context, not an argument of this task.
                    locationUpdatedHandler.locationManager.initiateLocationsFetch(locationUpdatedHandler.context, userLocation);
                });
                obj = null;
                break;
        }

        // Both branches set obj to null, so invoke returns null.
        return obj;
    }
}
