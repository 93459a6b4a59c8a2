/*
 * The constructor takes a Provider and keeps nothing from it.
 */
package com.nortafen.m2m.internal.actions;

import javax.inject.Provider;

public final class PublisherPushActionHandler_MembersInjector {

    public PublisherPushActionHandler_MembersInjector(Provider source) {
    }
}
