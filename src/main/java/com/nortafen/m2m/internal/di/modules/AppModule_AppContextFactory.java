/*
 * Hands out the Context held by the AppModule and refuses null. get throws NullPointerException
 * when the module holds no context, so dependents never get a null Context from this provider.
 */
package com.nortafen.m2m.internal.di.modules;

import android.content.Context;

import javax.inject.Provider;

public final class AppModule_AppContextFactory implements Provider {
    public final AppModule module;

    public AppModule_AppContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        Context context = module.context;
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return context;
    }
}
