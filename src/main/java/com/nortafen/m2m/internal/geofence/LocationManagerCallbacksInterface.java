package com.nortafen.m2m.internal.geofence;

/** A listener in LocationManagerCallbacks.listeners. */
public interface LocationManagerCallbacksInterface {
    void onLocationChange();

    void onEnter();

    void onExit();

    void onDwell();

    default void onLocationsFetched() {
    }
}
