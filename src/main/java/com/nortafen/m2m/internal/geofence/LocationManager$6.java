/*
 * Failure listener bound to one LocationManager. When the task it listens to fails, it passes the
 * exception to M2MServiceUtil.reportException with the manager's context, then logs the
 * exception's localized message at wtf level, prefixed with the updateGeofences failure text.
 */
package com.nortafen.m2m.internal.geofence;

import com.google.android.gms.tasks.OnFailureListener;
import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.log.LogI;

class LocationManager$6 implements OnFailureListener
{
    public final LocationManager manager;

    public LocationManager$6(LocationManager locationmanager)
    {
        manager = locationmanager;
    }

    @Override
    public final void onFailure(Exception exception)
    {
        // The manager's context is read at failure time, not at construction, so it reflects
        // whatever context getInstance or initiateLocationsFetch last stored.
        M2MServiceUtil.reportException(manager.context, exception);
        LogI.wtf("inmarket.LocationManager", (new StringBuilder("updateGeofences() - Failure to create GeoFences, message=")).append(exception.getLocalizedMessage()).toString());
    }
}
