/*
 * Success listener bound to one LocationManager. On success it ignores the result object and logs
 * a debug message with the number of entries in the manager's shared geofences list at that
 * moment.
 */
package com.nortafen.m2m.internal.geofence;

import com.google.android.gms.tasks.OnSuccessListener;
import com.nortafen.m2m.internal.log.Log;

class LocationManager$7 implements OnSuccessListener
{
    public final LocationManager manager;

    public LocationManager$7(LocationManager locationmanager)
    {
        manager = locationmanager;
    }

    @Override
    public final void onSuccess(Object obj)
    {
        // The count comes from the live list, so a concurrent removeAllGeofences that clears it
        // can make this report 0.
        StringBuilder stringbuilder = (new StringBuilder("updateGeofences() - geofence request for ")).append(manager.geofences.size());
        stringbuilder.append(" geofences created");
        Log.d.debug("inmarket.LocationManager", stringbuilder.toString());
        manager.geofences.size();
    }
}
