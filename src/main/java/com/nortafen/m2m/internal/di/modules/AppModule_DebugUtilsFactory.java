/*
 * Returns a new DebugUtils on every get call. DebugUtils takes no arguments, so nothing from the
 * AppModule is passed to it.
 */
package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.util.DebugUtils;

import javax.inject.Provider;

public final class AppModule_DebugUtilsFactory implements Provider {
    public final AppModule module;

    public AppModule_DebugUtilsFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        return new DebugUtils();
    }
}
