package com.nortafen.m2m.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.nortafen.UserLanguage;
import com.nortafen.UserProperties;
import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.di.M2MServiceUtilDependencies;
import com.nortafen.m2m.internal.geofence.LocationManager;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.network.OkNetworkTask;
import com.nortafen.m2m.internal.network.PublisherInitNetTask;
import com.nortafen.m2m.internal.util.ExecutorUtil;

/** The SDK's service operations: init with the server, location start and restart, events. */
public class M2MServiceUtil {
    private static final String TAG = "inmarket.M2MServiceUtil";

    public static M2MServiceUtilDependencies dependencies;

    /**
     * Starts location monitoring if it is not going yet; after an init with the server it asks
     * again even when this process already asked once.
     */
    public static void onForeground(Context context, boolean afterInit) {
        if (afterInit) {
            LocationManager.serviceStarted = false;
        }
        LocationManager.startService(context);
    }

    /**
     * Keeps the service going where the app's start did not run in this process (boot, app gone
     * to the background): re-registers the location updates, or starts them.
     */
    public static void restart(Context context) {
        if (M2MSvcConfig.getInstance(context).isStopped()) {
            Log.info(TAG, "restart() - stopped, so not restarting");
            return;
        }
        M2MBeaconMonitor.started = true;
        LocationManager locationManager = LocationManager.getInstance(context);
        locationManager.updateLocationRegistrationHandler();
        if (!locationManager.registrationHandler.isRegistered()) {
            LocationManager.startService(context);
            return;
        }
        Intent intent = new Intent(context, LocationManager.LocationManagerBroadcastReceiver.class);
        intent.setPackage(context.getPackageName());
        intent.setAction(LocationManager.locationRestartAction);
        context.sendBroadcast(intent);
    }

    /** An interstitial can be shown once the server's config gave its address. */
    public static void refreshState() {
        Context context = State.getInstance().context;
        if (context != null) {
            State.getInstance().interstitialEnabled = !TextUtils.isEmpty(M2MSvcConfig.getInstance(context).getAdUrl());
        }
    }

    public static void disableComponent(Context context, Class<?> component) {
        Log.d(TAG, "disableComponent() - " + component.getName());
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, component),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Publisher init: sends the app, device and permission details, the user properties and the
     * language to the server, whose answer carries the config actions; on success location
     * monitoring is (re)started once the app's start has run in this process.
     */
    public static void register(Context context, OkNetworkTask.SuccessListener successListener, OkNetworkTask.ErrorListener errorListener) {
        Log.d(TAG, "doInit() - got uuid, so executing publisher init");
        M2MSvcConfig config = M2MSvcConfig.getInstance(context);
        PublisherInitNetTask task = new PublisherInitNetTask();
        // Starts as notDetermined and changes only when a permission check below passes.
        String locationPermission = "notDetermined";
        task.context = context;
        try {
            // If the package lookup fails, the app name, package and version fields stay unset
            // and init still proceeds.
            android.content.pm.PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            task.appName = String.valueOf(packageInfo.applicationInfo.loadLabel(context.getPackageManager()));
            task.packageName = packageInfo.packageName;
            task.versionName = packageInfo.versionName;
            task.versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // The app details stay unset.
        }
        task.carrier = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        // Registering a null receiver for this sticky broadcast returns the last battery intent
        // without keeping a receiver registered.
        Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent != null ? batteryIntent.getIntExtra("level", -1) : -1;
        int scale = batteryIntent != null ? batteryIntent.getIntExtra("scale", -1) : -1;
        // Level 45 of scale 50 gives 90.0; a missing intent or extra gives -1.
        task.batteryLevel = level != -1 && scale != -1 ? level / (float) scale * 100.0f : -1.0f;
        task.userProperties = UserProperties.INSTANCE.toJson();
        task.language = UserLanguage.INSTANCE.getLanguage();
        // On newer releases background permission means always, and coarse permission alone means
        // whenInUse; older releases check fine location only.
        if (Build.VERSION.SDK_INT >= 29) {
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") != 0) {
                if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    locationPermission = "whenInUse";
                }
            } else {
                locationPermission = "always";
            }
        } else if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            locationPermission = "always";
        }
        task.locationPermission = locationPermission;
        task.waitForReady = config.isWaitForReady();
        task.responseListener = () -> {
            if (M2MBeaconMonitor.started) onForeground(context, true);
            if (successListener != null) successListener.onSuccess();
        };
        task.completionListener = errorListener;
        task.optedInForPush = config.isOptedInForPush();
        task.demoMode = config.isDemoModeOn();
        task.optedInForGeofencing = config.isOptedInForGeofencing();
        task.stopped = config.isStopped();
        // Every field must be set before this call, which hands the task off.
        ExecutorUtil.execute(task);
    }

    /** An engagement event (e2_*) of the interstitial, for the analytics. */
    public static void sendEvent(String event, String eventType, String impressionId) {
        Log.d(TAG, "sendEvent() - " + event + " type=" + eventType + " impression=" + impressionId);
        if (dependencies != null && dependencies.analyticsManager != null) {
            dependencies.analyticsManager.trackEvent(event);
        }
    }

    /** A device log line; written when the server's config turned the debug log on. */
    public static void logEvent(Context context, String type, String message) {
        if (context != null && M2MSvcConfig.getInstance(context).isDebugLogEnabled()) {
            Log.info("inmarket.M2M", type + ": " + message);
        } else {
            Log.d(TAG, type + ": " + message);
        }
    }

    public static void reportException(Context context, Exception exception) {
        Log.error(TAG, "reportException() - " + exception.getMessage(), exception);
    }
}
