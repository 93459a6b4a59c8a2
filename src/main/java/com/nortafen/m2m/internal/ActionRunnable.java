package com.nortafen.m2m.internal;

import android.content.Context;

import com.nortafen.m2m.internal.log.Log;

/**
 * Runnable chosen by kind: 0 calls M2MServiceUtil.onForeground with flag and logs any exception so
 * it does not escape run. Target must match its branch's cast.
 */
public final class ActionRunnable implements Runnable {

    public final int kind;

    public final Object target;
    public final boolean flag;

    public ActionRunnable(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }


    @Override
    public final void run() {

        switch (this.kind) {

            case 0:
                Context context = (Context) this.target;
                try {
                    M2MServiceUtil.onForeground(context, this.flag);
                } catch (Exception e) {
                    Log.error(
                            "inmarket.M2MServiceUtil",
                            e.getMessage(),
                            e);
                }

                return;

        }

    }
}
