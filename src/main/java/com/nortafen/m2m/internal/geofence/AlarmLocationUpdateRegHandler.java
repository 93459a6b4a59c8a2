/*
 * Runs a repeating location fetch driven by AlarmManager alarms. register schedules a one-shot
 * wake-up alarm whose PendingIntent targets the nested AlarmBroadcastReceiver. When the alarm
 * fires, the receiver fetches a location; when the config asks for alarms, it cancels and
 * re-registers to schedule the next wake-up. isRegistered, register and unregister each find the
 * same alarm by rebuilding the same broadcast PendingIntent with FLAG_NO_CREATE to test whether it
 * exists. The context and locationManager fields must be set before register runs, because it
 * reads both.
 */
package com.nortafen.m2m.internal.geofence;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.data.GeofenceConfig;
import com.nortafen.m2m.internal.log.Log;

import com.nortafen.m2m.internal.data.UserLocation;

import java.util.Date;

public class AlarmLocationUpdateRegHandler implements LocationUpdateRegistrationHandler {
  public static final String logTag = "inmarket.AlarmLocationUpdateRegHandler";
  /**
   * The action string is built from this class's name. Together with the explicit receiver class,
   * it makes every PendingIntent built here match the same alarm.
   */
  public static final String locationAction = AlarmLocationUpdateRegHandler.class.getCanonicalName() + ".IM_LFP_ACTION";
  public Context context;
  public LocationManager locationManager;

  /**
   * Handles each alarm broadcast using the handler currently held by LocationManager, so it
   * fetches nothing when that handler is not this alarm-based type.
   */
  public static class AlarmBroadcastReceiver extends BroadcastReceiver {
    public static final String tag = "inmarket." + AlarmBroadcastReceiver.class.getSimpleName();

    @Override
    public final void onReceive(Context context, Intent intent) {
      // Once monitoring has stopped, the receiver disables its own component through
      // M2MServiceUtil and returns without loading config or fetching.
      if(!M2MBeaconMonitor.started) {
        M2MServiceUtil.disableComponent(context, getClass());
        return;
      }
      Log.d(tag, "onReceive() - received intent = " + intent);

      LocationUpdateRegistrationHandler locationUpdateRegHandler = LocationManager.getInstance(context).registrationHandler;
      GeofenceConfig config = GeofenceConfig.load(context);
      config.loadPreferences();
      // isAssignableFrom also accepts subclasses of this handler, not only the exact class.
      if(AlarmLocationUpdateRegHandler.class.isAssignableFrom(locationUpdateRegHandler.getClass())) {
        Log.d(tag, "onReceive() - fetching an initial fix");
        // The fetch uses the handler's stored context rather than the receiver's, and
        // LocationManager is looked up again from that context.
        Context handlerContext = ((AlarmLocationUpdateRegHandler)locationUpdateRegHandler).context;
        LocationManager locationManager = LocationManager.getInstance(handlerContext);
        locationManager.recordEvent("AlarmBroadcastReceiver at " + new Date());
        // The callback wraps a non-null fix in UserLocation and forwards null unchanged, so
        // locationUpdatedHandler must accept null when the request yields no location.
        locationManager.requestLocationUpdate(handlerContext.getApplicationContext(), config.desiredAccuracyTimeout, config.desiredAccuracy, 
            location -> locationManager.locationUpdatedHandler.onLocationChanged(location != null ? new UserLocation(location) : null));

        // setAndAllowWhileIdle fires once, so the loop continues only here. Cancel first, because
        // register() returns early while a matching PendingIntent exists, then schedule the next
        // alarm.
        if(config.alarmsOverLocationUpdate) {
          locationUpdateRegHandler.unregister();
          locationUpdateRegHandler.register();
        }
      }
    }
  }

  @Override // implements LocationUpdateRegistrationHandler
  public final boolean isRegistered() {
    // FLAG_NO_CREATE returns null instead of creating an intent, so a non-null result means the
    // alarm's PendingIntent still exists. On API 31 and later the platform demands an explicit
    // mutability flag, hence the split.
    PendingIntent pendingIntent;
    if (Build.VERSION.SDK_INT >= 31) {
      pendingIntent = getLocationRequestPendingIntent(PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE, this.context);
    } else {
      pendingIntent = getLocationRequestPendingIntent(PendingIntent.FLAG_NO_CREATE, this.context);
    }
    Log.logger.verbose(logTag, "isRegisteredForLocationUpdates() - pendingIntent = " + pendingIntent);
    return pendingIntent != null;
  }

  @Override // implements LocationUpdateRegistrationHandler
  public final void unregister(LocationFetchRunnable r) {
    // Cancellation finishes before r runs, so the callback always sees the unregistered state.
    unregister();
    r.run();
  }

  @Override // implements LocationUpdateRegistrationHandler
  public final void register() {
    PendingIntent pendingIntent;
    // An existing PendingIntent makes register return early, so repeated calls never stack a
    // second alarm and leave the current wake time unchanged.
    if (Build.VERSION.SDK_INT >= 31) {
      pendingIntent = getLocationRequestPendingIntent(PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE, this.context);
      if (pendingIntent != null) {
        Log.d(logTag, "registerForLocationUpdates() - loop is already scheduled");
        return;
      }
    } else {
      pendingIntent = getLocationRequestPendingIntent(PendingIntent.FLAG_NO_CREATE, this.context);
      if (pendingIntent != null) {
        Log.d(logTag, "registerForLocationUpdates() - loop is already scheduled");
        return;
      }
    }
    // Config is reloaded on each registration, and sleepSeconds is stored as the current interval
    // that the wake time below reads back.
    GeofenceConfig config = GeofenceConfig.load(this.context);
    config.loadPreferences();

    LocationManager.setCurrentInterval(config.sleepSeconds, this.context);
    Log.logger.debug(logTag, "registerForLocationUpdates() - geofence_normal_sleep: " + LocationManager.getCurrentInterval(this.context));
    if (Build.VERSION.SDK_INT >= 31) {
      // FLAG_UPDATE_CURRENT creates the PendingIntent now that none exists, or updates the extras
      // of a matching one.
      pendingIntent = getLocationRequestPendingIntent(PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT, this.context);
    } else {
      pendingIntent = getLocationRequestPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT, this.context);
    }
    final AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);

    // Wake up soon while there is no location yet, otherwise after the normal sleep interval
    long millis = System.currentTimeMillis();
    // Example: with no last location, the alarm fires 5000 ms from now; with a location and a
    // current interval of 300 seconds, it fires 300 * 1000 = 300000 ms from now.
    long wakeTime = millis + (locationManager.state.getLastUserLocation() == null ? 5000L : LocationManager.getCurrentInterval(this.context) * 1000);

    Log.d(logTag, "registerForLocationUpdates() - currentInterval is " + LocationManager.getCurrentInterval(this.context) + ", currentTime is " + new Date() + ", wakeTime is " + new Date(wakeTime));
    // setAndAllowWhileIdle fires once and may run during Doze, but the system can defer it, so
    // wakeTime is the earliest delivery time rather than an exact one.
    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, wakeTime, pendingIntent);
  }

  @Override // implements LocationUpdateRegistrationHandler
  public final void unregister() {
    PendingIntent pendingIntent;
    if (Build.VERSION.SDK_INT >= 31) {
      pendingIntent = getLocationRequestPendingIntent(PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE, this.context);
    } else {
      pendingIntent = getLocationRequestPendingIntent(PendingIntent.FLAG_NO_CREATE, this.context);
    }
    // With no matching PendingIntent, no alarm is scheduled, so there is nothing to cancel.
    if (pendingIntent == null) {
      Log.d(logTag, "unregisterForLocationUpdates() -already unregistered for location updates");
      return;
    }

    Log.logger.verbose(logTag, "unregisterForLocationUpdates() -canceling pending intent " + pendingIntent);
    AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
    // Both cancels are needed: AlarmManager.cancel removes the scheduled alarm, and
    // PendingIntent.cancel drops the intent itself so later FLAG_NO_CREATE probes return null and
    // register can schedule again.
    alarmManager.cancel(pendingIntent);
    pendingIntent.cancel();
  }

  /**
   * Generate a pending intent to broadcast for location information
   *
   * @param flags PendingIntent's flags
   * @param context the context used to build the intent
   * @return PendingIntent
   */
  public final PendingIntent getLocationRequestPendingIntent(int flags, Context context) {
    // Every call builds an intent with the same action, package and component, and uses the same
    // request code below. That is what lets each caller refer to one PendingIntent.
    Intent intent = new Intent(AlarmLocationUpdateRegHandler.locationAction);
    intent.setPackage(context.getPackageName());
    intent.setClass(context, AlarmBroadcastReceiver.class);
    PendingIntent pendingIntent;
    if (Build.VERSION.SDK_INT >= 31) {
      pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), AlarmBroadcastReceiver.class.hashCode(), intent, flags);
    } else {
      pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), AlarmBroadcastReceiver.class.hashCode(), intent, flags);
    }
    Log.logger.verbose(logTag, "getLocationRequestPendingIntent() - Getting pending intent " + AlarmLocationUpdateRegHandler.locationAction + " for sleep interval " + LocationManager.getCurrentInterval(context));
    return pendingIntent;
  }

}
