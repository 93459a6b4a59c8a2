package com.nortafen.m2m.internal;

import android.content.Context;

import com.nortafen.m2m.internal.log.Log;
import com.inmobi.media.d9_2;

import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;

/**
 * Runnable chosen by kind: 0 calls M2MServiceUtil.onForeground with flag and logs any exception so
 * it does not escape run. Other kinds pass target and flag to static methods of d9_2 or
 * AudioRendererEventListener.EventDispatcher. Target must match its branch's cast.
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

            case 1:
                d9_2.D((d9_2) this.target, this.flag);
                return;

            default:
                AudioRendererEventListener.EventDispatcher.b((AudioRendererEventListener.EventDispatcher) this.target, this.flag);
                return;

        }

    }
}
