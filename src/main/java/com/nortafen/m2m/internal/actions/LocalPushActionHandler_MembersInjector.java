package com.nortafen.m2m.internal.actions;

import injection.InstanceSource;

/**
 * Takes an instance source but keeps nothing, so constructing it has no effect.
 */
public final class LocalPushActionHandler_MembersInjector {

    public LocalPushActionHandler_MembersInjector(InstanceSource source) {
    }
}
