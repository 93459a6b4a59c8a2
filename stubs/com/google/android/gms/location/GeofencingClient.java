package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the geofencing client (see LocationServices): keeps the watched fences of the app
 * and, for each location the fused stand-in is fed, sends the ENTER, EXIT and DWELL transitions it
 * causes to the fences' PendingIntent. Expired fences are dropped.
 */
public class GeofencingClient {
    private static final class Watched {
        Geofence fence;
        PendingIntent intent;
        boolean inside, dwelled;
        long enteredAt;
    }

    private static final Map<Context, List<Watched>> fences = new WeakHashMap<>();
    private final Context context;
    private final List<Watched> watched;

    public GeofencingClient(Context context) {
        this.context = context.getApplicationContext();
        this.watched = watched(context);
    }

    private static synchronized List<Watched> watched(Context context) {
        return fences.computeIfAbsent(context.getApplicationContext(), k -> new ArrayList<>());
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        Location at = FusedLocationProviderClient.Device.of(context).lastLocation;
        Map<Integer, List<Watched>> initial = new LinkedHashMap<>();
        synchronized (watched) {
            for (Geofence fence : request.geofences) {
                watched.removeIf(w -> w.fence.requestId.equals(fence.requestId) && w.intent.equals(pendingIntent));
                Watched w = new Watched();
                w.fence = fence;
                w.intent = pendingIntent;
                w.inside = at != null && contains(fence, at);
                w.enteredAt = SystemClock.elapsedRealtime();
                w.dwelled = (request.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_DWELL) == 0 && w.inside;
                watched.add(w);
                if (w.inside && (request.initialTrigger & fence.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                    initial.computeIfAbsent(Geofence.GEOFENCE_TRANSITION_ENTER, k -> new ArrayList<>()).add(w);
                }
            }
        }
        send(context, watched, initial, at);
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        synchronized (watched) {
            watched.removeIf(w -> w.intent.equals(pendingIntent));
        }
        return Tasks.forResult(null);
    }

    static void onLocation(Context context, Location location) {
        List<Watched> watched = watched(context);
        long now = SystemClock.elapsedRealtime();
        Map<Integer, List<Watched>> events = new LinkedHashMap<>();
        synchronized (watched) {
            watched.removeIf(w -> w.fence.expirationTime != Geofence.NEVER_EXPIRE && w.fence.expirationTime <= now);
            for (Watched w : watched) {
                boolean inside = contains(w.fence, location);
                int transition = 0;
                if (inside && !w.inside) {
                    w.enteredAt = now;
                    w.dwelled = false;
                    transition = Geofence.GEOFENCE_TRANSITION_ENTER;
                } else if (!inside && w.inside) {
                    transition = Geofence.GEOFENCE_TRANSITION_EXIT;
                }
                w.inside = inside;
                if ((w.fence.transitionTypes & transition) != 0) {
                    events.computeIfAbsent(transition, k -> new ArrayList<>()).add(w);
                }
                if (inside && !w.dwelled && (w.fence.transitionTypes & Geofence.GEOFENCE_TRANSITION_DWELL) != 0
                        && now - w.enteredAt >= w.fence.loiteringDelay) {
                    w.dwelled = true;
                    events.computeIfAbsent(Geofence.GEOFENCE_TRANSITION_DWELL, k -> new ArrayList<>()).add(w);
                }
            }
        }
        send(context, watched, events, location);
    }

    private static boolean contains(Geofence fence, Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(fence.latitude, fence.longitude, location.getLatitude(), location.getLongitude(), distance);
        return distance[0] <= fence.radius;
    }

    /** One Intent per PendingIntent and transition, carrying every fence it triggered. */
    private static void send(Context context, List<Watched> watched, Map<Integer, List<Watched>> events, Location location) {
        for (Map.Entry<Integer, List<Watched>> event : events.entrySet()) {
            Map<PendingIntent, ArrayList<Geofence>> byIntent = new LinkedHashMap<>();
            for (Watched w : event.getValue()) byIntent.computeIfAbsent(w.intent, k -> new ArrayList<>()).add(w.fence);
            for (Map.Entry<PendingIntent, ArrayList<Geofence>> target : byIntent.entrySet()) {
                Intent intent = new Intent()
                        .putExtra(GeofencingEvent.EXTRA_TRANSITION, event.getKey())
                        .putExtra(GeofencingEvent.EXTRA_GEOFENCES, target.getValue())
                        .putExtra(GeofencingEvent.EXTRA_LOCATION, location);
                try {
                    target.getKey().send(context, 0, intent);
                } catch (PendingIntent.CanceledException e) {
                    synchronized (watched) {
                        watched.removeIf(w -> w.intent.equals(target.getKey()));
                    }
                }
            }
        }
    }
}
