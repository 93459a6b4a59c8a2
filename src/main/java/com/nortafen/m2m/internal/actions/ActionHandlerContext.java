/*
 * Carries the Android context that action handlers read in handle. It is set either through the
 * constructor or by assigning the field afterwards, as the foreground task does.
 */
package com.nortafen.m2m.internal.actions;

import android.content.Context;

import com.nortafen.m2m.internal.State;

public class ActionHandlerContext {

    public Context androidContext;

    public ActionHandlerContext() {
        synchronized (State.getInstance().getDecisionData()) {
        }
    }

    public ActionHandlerContext(Context context) {
        this.androidContext = context;
        synchronized (State.getInstance().getDecisionData()) {
        }
    }


}
