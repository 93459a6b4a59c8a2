/*
 * Calls a reflected listener method on the key of a map entry with the stored arguments, and logs
 * any Exception so it does not escape run. Kind 0 makes no call itself but posts a copy with kind
 * 1 to the main looper, so the call happens on the main thread. Every other kind calls the method
 * at once on the current thread.
 */
package com.nortafen.m2m.internal;

import android.os.Handler;
import android.os.Looper;

import com.nortafen.m2m.internal.log.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public final class ListenerInvoker implements Runnable {
    public final int kind;

    public final Method method;
    public final Map.Entry entry;
    public final Object[] args;

    public ListenerInvoker(Method method, Map.Entry entry, Object[] args, int kind) {
        this.kind = kind;
        this.method = method;
        this.entry = entry;
        this.args = args;
    }

    @Override
    public final void run() {

        switch (this.kind){
            case 0:
                // re-post this invocation on the main thread
                new Handler(Looper.getMainLooper()).post(new ListenerInvoker(method, entry, args, 1));
                return;


            default:
                try {
                    // The entry's key is the receiver of the call, and its value is not used here.
                    this.method.invoke(this.entry.getKey(), this.args);
                } catch (IllegalAccessException e) {
                    Log.error("inmarket.M2MListenerManager", "IllegalAccessException", e);
                } catch (InvocationTargetException e) {
                    Log.error("inmarket.M2MListenerManager", "InvocationTargetException", e);
                } catch (Exception e2) {
                    Log.error("inmarket.M2MListenerManager", "Exception", e2);
                }

        }


    }
}
