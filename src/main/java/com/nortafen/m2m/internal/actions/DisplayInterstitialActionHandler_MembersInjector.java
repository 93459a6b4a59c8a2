/*
 * The constructor takes a Provider and keeps nothing from it.
 */
package com.nortafen.m2m.internal.actions;

import javax.inject.Provider;

public final class DisplayInterstitialActionHandler_MembersInjector {

    public DisplayInterstitialActionHandler_MembersInjector(Provider source) {
    }
}
