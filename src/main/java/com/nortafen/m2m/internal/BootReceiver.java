/*
 * Handles any broadcast it receives by wrapping the receiver, context and intent in a ReceiverTask
 * with flag 0 and passing that task to the permission-state check.
 */
package com.nortafen.m2m.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortafen.m2m.internal.preferences.PermissionsChange;

public class BootReceiver extends BroadcastReceiver {

    public static boolean bootHandled = false;

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        PermissionsChange.Companion.checkAndUpdatePermissionState(
            context,
            new ReceiverTask(this, context, intent, 0)
        );
    }
}
