/*
 * Records which app activity is in the foreground and reacts to the app moving between foreground
 * and background. On resume and start it stores the activity, held weakly, and its application
 * context in the shared State singleton, unless the activity is an M2MWebViewActivity or a
 * subclass. On pause it clears the activity reference. On start and stop it runs a
 * permission-state check with a ForegroundTask, flag 0 on start and 1 on stop, but only while
 * M2MBeaconMonitor reports it is enabled and a context has been stored.
 */
package com.nortafen.m2m.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.log.LogI;
import com.nortafen.m2m.internal.preferences.PermissionsChange;
import com.nortafen.m2m.internal.preferences.UserPropertiesUtil;
import com.nortafen.m2m.internal.webview.M2MWebViewActivity;

import java.lang.ref.WeakReference;

/**
 * Maintains the current State.activity field.
 */
public class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public final void onActivityPaused(Activity activity) {
        // Pause clears the reference for every activity, but resume skips web view activities, so
        // while one of those is in front State.activity holds an empty reference. The context is
        // left as it was.
        State.getInstance().activity = new WeakReference<>(null);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Web view activities are excluded, so State only ever points at the host app's own
        // screens.
        if (!M2MWebViewActivity.class.isAssignableFrom(activity.getClass())) {
            State.getInstance().activity = new WeakReference<>(activity);
            State.getInstance().context = activity.getApplicationContext();
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (!M2MWebViewActivity.class.isAssignableFrom(activity.getClass())) {
            State.getInstance().activity = new WeakReference<>(activity);
            State.getInstance().context = activity.getApplicationContext();
        }

        LogI logger = Log.defaultLogger;
        logger.debug("inmarket.M2M", "onActivityStart");
        logger.debug("inmarket.M2M", "App is In ForeGround");

        // The context is read from State rather than from the activity, so when the starting
        // activity is a web view and no context was stored earlier, the check below throws.
        if (M2MBeaconMonitor.isEnabled()) {
            Context ctx = State.getInstance().context;
            if (ctx == null) {
                throw new RuntimeException("M2MBeaconMonitor.setContext() must be called first.");
            }
            PermissionsChange.Companion.checkAndUpdatePermissionState(
                    ctx,
                    new ForegroundTask(ctx, 0)
            );
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        LogI logger = Log.defaultLogger;
        logger.debug("inmarket.M2M", "onActivityStop");
        logger.debug("inmarket.M2M", "App is In Background");

        if (M2MBeaconMonitor.isEnabled()) {

            // On stop, the user-properties comparison runs before the permission check, and only
            // while the monitor is enabled.
            UserPropertiesUtil.Companion.checkPropertiesAreDifferent();

            Context ctx = State.getInstance().context;
            if (ctx == null) {
                throw new RuntimeException("M2MBeaconMonitor.setContext() must be called first.");
            }
            PermissionsChange.Companion.checkAndUpdatePermissionState(
                    ctx,
                    new ForegroundTask(ctx, 1)
            );
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }
}
