/*
 * Returns a new ConnectivityUtils built around the AppModule's context on every get call. It reads
 * the module field directly, not through the context provider, so that provider's null check does
 * not apply here.
 */
package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.util.ConnectivityUtils;

import javax.inject.Provider;

public final class AppModule_ConnectivityUtilsFactory implements Provider {
    public final AppModule module;

    public AppModule_ConnectivityUtilsFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        return new ConnectivityUtils(module.context);
    }
}
