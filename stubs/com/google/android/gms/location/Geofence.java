package com.google.android.gms.location;

import android.os.SystemClock;

import java.io.Serializable;

/** Stand-in for a circular geofence (see LocationServices). */
public class Geofence implements Serializable {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final int GEOFENCE_TRANSITION_DWELL = 4;
    public static final long NEVER_EXPIRE = -1L;

    String requestId;
    double latitude, longitude;
    float radius;
    int transitionTypes, loiteringDelay;
    long expirationTime = NEVER_EXPIRE;

    public String getRequestId() {
        return requestId;
    }

    /** Elapsed-realtime millis at which the fence ends, or NEVER_EXPIRE. */
    public long getExpirationTime() {
        return expirationTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    @Override
    public String toString() {
        return "Geofence[" + requestId + " " + latitude + "," + longitude + " r=" + radius + " types=" + transitionTypes + "]";
    }

    public static final class Builder {
        private final Geofence geofence = new Geofence();

        public Builder setRequestId(String requestId) {
            geofence.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            geofence.latitude = latitude;
            geofence.longitude = longitude;
            geofence.radius = radius;
            return this;
        }

        public Builder setExpirationDuration(long millis) {
            geofence.expirationTime = millis < 0 ? NEVER_EXPIRE : SystemClock.elapsedRealtime() + millis;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            geofence.transitionTypes = transitionTypes;
            return this;
        }

        public Builder setLoiteringDelay(int millis) {
            geofence.loiteringDelay = millis;
            return this;
        }

        public Geofence build() {
            if (geofence.requestId == null || geofence.transitionTypes == 0 || geofence.radius <= 0) {
                throw new IllegalArgumentException("Geofence needs a request id, transition types and a radius");
            }
            return geofence;
        }
    }
}
