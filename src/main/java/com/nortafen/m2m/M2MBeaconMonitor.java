package com.nortafen.m2m;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.nortafen.m2m.internal.ActivityLifecycleCallbacks;
import com.nortafen.m2m.internal.BootReceiver;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.geofence.AlarmLocationUpdateRegHandler;
import com.nortafen.m2m.internal.geofence.FusedApiLocationUpdateRegHandler;
import com.nortafen.m2m.internal.geofence.GeofencingBroadcastReceiver;
import com.nortafen.m2m.internal.geofence.LocationManager;

/**
 * The SDK's entry: setContext initializes it (the receivers do nothing, and turn themselves off,
 * until it has run in the process); app/core2/BeaconStartCoroutine then starts the service.
 */
public class M2MBeaconMonitor {
    public static boolean initialized = false;
    public static boolean started = false;

    private static final Class<?>[] receivers = {BootReceiver.class, GeofencingBroadcastReceiver.class,
            FusedApiLocationUpdateRegHandler.LocationBroadcastReceiver.class,
            AlarmLocationUpdateRegHandler.AlarmBroadcastReceiver.class, LocationManager.LocationManagerBroadcastReceiver.class};

    /**
     * Keeps the application context, follows the app's activities and turns back on the receivers
     * that turned themselves off. Returns false for a null context.
     */
    public static synchronized boolean setContext(Context context) {
        if (context == null) return false;
        Context appContext = context.getApplicationContext();
        State.getInstance().context = appContext;
        if (!initialized) {
            if (appContext instanceof Application) {
                ((Application) appContext).registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks());
            }
            for (Class<?> receiver : receivers) {
                appContext.getPackageManager().setComponentEnabledSetting(new ComponentName(appContext, receiver),
                        PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
            }
            initialized = true;
        }
        return true;
    }

    public static Context getContext() {
        return State.getInstance().context;
    }

    /** Initialized and not stopped. */
    public static boolean isEnabled() {
        return initialized && getContext() != null && !M2MSvcConfig.getInstance(getContext()).isStopped();
    }

    /** Started and still enabled. */
    public static boolean isRunning() {
        return started && isEnabled();
    }

    public static boolean hasLocationPermissions() {
        return getContext() != null && hasLocationPermission(getContext());
    }

    /** Fine or coarse location. */
    public static boolean hasLocationPermission(Context context) {
        return hasFineLocationPermission(context) || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasFineLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
