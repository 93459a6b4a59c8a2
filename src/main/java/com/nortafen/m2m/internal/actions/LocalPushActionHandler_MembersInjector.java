/*
 * The constructor takes a Provider and keeps nothing from it.
 */
package com.nortafen.m2m.internal.actions;

import javax.inject.Provider;

public final class LocalPushActionHandler_MembersInjector {

    public LocalPushActionHandler_MembersInjector(Provider source) {
    }
}
