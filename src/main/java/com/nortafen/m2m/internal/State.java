package com.nortafen.m2m.internal;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.nortafen.m2m.internal.actions.ActionHandler;
import com.nortafen.m2m.internal.actions.ActionHandlerContext;
import com.nortafen.m2m.internal.actions.ActionHandlerFactoryException;
import com.nortafen.m2m.internal.data.DecisionData;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.network.AdvertiserDecisionNetTask;
import com.nortafen.m2m.internal.util.ExecutorUtil;
import com.priralio.android.R;

import java.lang.ref.WeakReference;

/** The SDK's process-wide state. */
public class State {
    private static final State instance = new State();

    public Context context;
    /** The resumed activity, if any; ActivityLifecycleCallbacks maintains it. */
    public WeakReference<Activity> activity = new WeakReference<>(null);
    public final M2MListenerManager listener = new M2MListenerManager();
    /** What the server's last notify answered, sent back with the decision request. */
    public String decisionFlag;
    public int notifyAttempts;
    public int locationsFetchRetryCount;
    public boolean interstitialEnabled;
    private final DecisionData decisionData = new DecisionData();

    public static State getInstance() {
        return instance;
    }

    public DecisionData getDecisionData() {
        return decisionData;
    }

    public void clearDecisionData() {
        decisionData.clear();
    }

    public boolean isAppInForeground(Context context) {
        return activity.get() != null;
    }

    public boolean isPushEnabled() {
        return context != null && M2MSvcConfig.getInstance(context).isOptedInForPush();
    }

    /**
     * A pending decision waits out its delay as the dwell timer; an entry or exit cancels it.
     * Returns whether one was waiting.
     */
    public boolean removeDwellTimer(Context context) {
        return ExecutorUtil.cancel(AdvertiserDecisionNetTask.class);
    }

    /**
     * Runs the deferred actions now when the app is in front; else posts notification 323000002,
     * whose tap opens the app, which then runs them (ForegroundTask).
     */
    public void handlePush(Context context) {
        if (isAppInForeground(context)) {
            executeDeferredActions(context);
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                String.valueOf(M2MSvcConfig.getInstance(context).getNotificationChannelId()))
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_map)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(context.getString(R.string.m2m_push_message))
                .setAutoCancel(true);
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 323000002, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(323000002, builder.build());
    }

    /** Runs, and forgets, the actions the server deferred until the app is in front. */
    public void executeDeferredActions(Context context) {
        try {
            ExecutorUtil.executeAndWait(new ActionHandlerContext(context), ActionHandler.Type.createAll(decisionData.takePendingActions()));
        } catch (ActionHandlerFactoryException e) {
            Log.error("inmarket.State", "executeDeferredActions() - ActionHandlerFactoryException", e);
        } catch (InterruptedException e) {
            Log.error("inmarket.State", "executeDeferredActions() - interrupted", e);
        }
    }
}
