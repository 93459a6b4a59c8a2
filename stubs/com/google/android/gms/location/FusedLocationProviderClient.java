package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the fused location provider (see LocationServices): keeps the update requests of
 * the app; each location fed with setMockLocation becomes the last location, goes to every live
 * request (PendingIntent broadcast or callback on its looper) and to the geofences.
 */
public class FusedLocationProviderClient {
    /** What the provider holds for one app. */
    static final class Device {
        private static final Map<Context, Device> devices = new WeakHashMap<>();
        Location lastLocation;
        final Map<Object, long[]> requests = new LinkedHashMap<>(); // PendingIntent or callback -> expiry
        final Map<LocationCallback, Looper> loopers = new LinkedHashMap<>();

        static synchronized Device of(Context context) {
            return devices.computeIfAbsent(context.getApplicationContext(), k -> new Device());
        }
    }

    private final Context context;
    private final Device device;
    private final Map<Object, long[]> requests;

    public FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
        this.device = Device.of(context);
        this.requests = device.requests;
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(device.lastLocation);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent) {
        synchronized (requests) {
            requests.put(pendingIntent, new long[]{expiry(request)});
        }
        return Tasks.forResult(null);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        synchronized (requests) {
            requests.put(callback, new long[]{expiry(request)});
            device.loopers.put(callback, looper != null ? looper : Looper.getMainLooper());
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(PendingIntent pendingIntent) {
        synchronized (requests) {
            requests.remove(pendingIntent);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (requests) {
            requests.remove(callback);
            device.loopers.remove(callback);
        }
        return Tasks.forResult(null);
    }

    /** Feeds one location, as a device would report it. */
    public Task<Void> setMockLocation(Location location) {
        device.lastLocation = location;
        LocationResult result = LocationResult.create(java.util.Collections.singletonList(location));
        ArrayList<Map.Entry<Object, long[]>> live = new ArrayList<>();
        synchronized (requests) {
            requests.values().removeIf(expiry -> expiry[0] < SystemClock.elapsedRealtime());
            device.loopers.keySet().retainAll(requests.keySet());
            live.addAll(requests.entrySet());
        }
        for (Map.Entry<Object, long[]> request : live) {
            if (request.getKey() instanceof PendingIntent) {
                try {
                    ((PendingIntent) request.getKey()).send(context, 0, result.toIntent(new Intent()));
                } catch (PendingIntent.CanceledException e) {
                    removeLocationUpdates((PendingIntent) request.getKey());
                }
            } else {
                LocationCallback callback = (LocationCallback) request.getKey();
                new Handler(device.loopers.get(callback)).post(() -> callback.onLocationResult(result));
            }
        }
        GeofencingClient.onLocation(context, location);
        return Tasks.forResult(null);
    }

    private static long expiry(LocationRequest request) {
        return request.expirationDuration == Long.MAX_VALUE ? Long.MAX_VALUE
                : SystemClock.elapsedRealtime() + request.expirationDuration;
    }
}
