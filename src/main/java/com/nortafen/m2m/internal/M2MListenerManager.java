/*
 * Fans SDK callbacks out to every registered M2MListenerInterface, and for engagement events first
 * reports an analytics event through M2MServiceUtil. Each callback method names itself as a string
 * in dispatch, which resolves the interface method by reflection and runs one ListenerInvoker per
 * listener on ExecutorUtil. Listeners live in a WeakHashMap guarded by its own monitor. The
 * current event type and impression ID are plain fields set by the setters and attached to each
 * reported event.
 */
package com.nortafen.m2m.internal;

import com.nortafen.m2m.M2MListenerInterface;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.ExecutorUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class M2MListenerManager implements M2MListenerInterface {

    /**
     * Keys are the listeners and values are placeholder objects. Weak keys let a listener drop out
     * once nothing else references it.
     */
    public final WeakHashMap listeners = new WeakHashMap();
    public String impressionId;
    public String currentEventType;

    public final void dispatch(String method, Object... args) {
        Log.d("inmarket.M2MListenerManager", "call(" + method + ") with " + args.length + " params");
        HashMap listeners;
        // The map is copied under the lock so that iteration and task creation happen without
        // holding it, and register or unregister calls made during a dispatch don't change the set
        // being called.
        synchronized (this.listeners) {
            listeners = new HashMap(this.listeners);
        }
        ArrayList<Runnable> runnables = new ArrayList<>(listeners.size());
        try {
            // Parameter types come from the arguments' runtime classes. For example,
            // dispatch("onDetection", data) with a JSONObject resolves onDetection(JSONObject).
            ArrayList<Class> paramClasses = new ArrayList<>();
            for (Object param : args) {
                paramClasses.add(param.getClass());
            }
            // getMethod needs an exact type match, so an argument whose class differs from the
            // declared parameter type gives NoSuchMethodException. That is only logged, and no
            // listener is called.
            Method actualMethod = M2MListenerInterface.class.getMethod(method, paramClasses.toArray(new Class[paramClasses.size()]));
            for (Map.Entry listener_ : (Set<Map.Entry>) listeners.entrySet()) {
                runnables.add(new ListenerInvoker(actualMethod, listener_, args, 0));
            }
            Log.d("inmarket.M2MListenerManager", "Calling executeTasks with " + runnables.size() + " runnables");
            for (Runnable runnable : runnables) {
                // Each invoker is submitted separately, so listeners run independently, and this
                // method returns without waiting for them.
                ExecutorUtil.execute(runnable);
            }
        } catch (NoSuchMethodException e) {
            Log.error("inmarket.M2MListenerManager", "NoSuchMethodException", e);
        }
    }

    @Override
    public void engagementDismissed() {
        // The event is sent before listeners are notified, carrying whatever event type and
        // impression ID the setters last stored, which may still be null.
        M2MServiceUtil.sendEvent("e2_dismiss", currentEventType, impressionId);
        dispatch("engagementDismissed");
    }

    @Override
    public void engagementNotAvailable() {
        M2MServiceUtil.sendEvent("e2_no_ad", currentEventType, impressionId);
        dispatch("engagementNotAvailable");
    }

    /**
     * Only reports the event; listeners are not told.
     */
    public void engagementPreloaded() {
        M2MServiceUtil.sendEvent("e2_preloaded", currentEventType, impressionId);
    }

    @Override
    public void engagementReceived() {
        M2MServiceUtil.sendEvent("e2_received", currentEventType, impressionId);
        dispatch("engagementReceived");
    }

    @Override
    public void engagementShowing() {
        M2MServiceUtil.sendEvent("e2_shown", currentEventType, impressionId);
        dispatch("engagementShowing");
    }

    @Override
    public void onAvailableOpps(JSONObject data) {
        dispatch("onAvailableOpps", data);
    }

    @Override
    public void onDetection(JSONObject data) {
        dispatch("onDetection", data);
    }

    @Override
    public void onError(JSONObject data) {
        dispatch("onError", data);
    }

    @Override
    public void onM2MServiceStopped() {
        dispatch("onM2MServiceStopped");
    }

    @Override
    public void onM2mDecisionWithData(JSONObject event) {
        dispatch("onM2mDecisionWithData", event);
    }

    @Override
    public void onStartM2MService() {
        dispatch("onStartM2MService");
    }

    public void register(M2MListenerInterface listener) {
        synchronized (listeners) {
            // Null listeners and ones already present are ignored, so registering twice still
            // gives one callback per dispatch.
            if (listener != null && listeners.get(listener) == null) {
                listeners.put(listener, new Object());
            }
        }
    }

    /**
     * Reports an unload event without notifying listeners.
     */
    public void unload() {
        M2MServiceUtil.sendEvent("e2_unload", currentEventType, impressionId);
    }

    public void unregister(M2MListenerInterface listener) {
        synchronized (listeners) {
            // Removing a listener that is null or not registered does nothing.
            if (listener != null && listeners.get(listener) != null) {
                listeners.remove(listener);
            }
        }
    }

    public String getCurrentEventType() {
        return currentEventType;
    }

    public void setCurrentEventType(String eventType) {
        this.currentEventType = eventType;
    }

    public void setImpressionId(String impressionId) {
        this.impressionId = impressionId;
    }
}
