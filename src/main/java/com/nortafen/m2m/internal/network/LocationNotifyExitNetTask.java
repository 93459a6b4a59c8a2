package com.nortafen.m2m.internal.network;

/** Tells the server the user left a store. */
public class LocationNotifyExitNetTask extends LocationNotifyNetTask {
    @Override
    protected String getEvent() {
        return "exit";
    }
}
