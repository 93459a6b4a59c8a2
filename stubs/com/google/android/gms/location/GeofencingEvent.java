package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a geofence transition read back from the Intent that GeofencingClient sent. */
public class GeofencingEvent {
    static final String EXTRA_TRANSITION = "com.google.android.gms.location.EXTRA_TRANSITION";
    static final String EXTRA_GEOFENCES = "com.google.android.gms.location.EXTRA_GEOFENCES";
    static final String EXTRA_LOCATION = "com.google.android.gms.location.EXTRA_TRIGGERING_LOCATION";
    static final String EXTRA_ERROR = "com.google.android.gms.location.EXTRA_ERROR_CODE";

    private final Intent intent;

    private GeofencingEvent(Intent intent) {
        this.intent = intent;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent);
    }

    public boolean hasError() {
        return getErrorCode() != -1;
    }

    public int getErrorCode() {
        return intent.getIntExtra(EXTRA_ERROR, -1);
    }

    public int getGeofenceTransition() {
        return intent.getIntExtra(EXTRA_TRANSITION, -1);
    }

    @SuppressWarnings("unchecked")
    public List<Geofence> getTriggeringGeofences() {
        List<Geofence> geofences = (List<Geofence>) intent.getSerializableExtra(EXTRA_GEOFENCES);
        return geofences != null ? geofences : new ArrayList<>();
    }

    public Location getTriggeringLocation() {
        return intent.getParcelableExtra(EXTRA_LOCATION);
    }

    @Override
    public String toString() {
        return "GeofencingEvent[transition=" + getGeofenceTransition() + " error=" + getErrorCode() + "]";
    }
}
