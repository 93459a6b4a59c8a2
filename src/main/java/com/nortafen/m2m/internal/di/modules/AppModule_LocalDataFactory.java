/*
 * Creates a new LocalData on each get call and sets its context field from the AppModule. Because
 * every call yields a separate object, sharing one instance depends on how the caller scopes this
 * provider.
 */
package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.data.LocalData;

import javax.inject.Provider;

public final class AppModule_LocalDataFactory implements Provider {
    public final AppModule module;

    public AppModule_LocalDataFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        LocalData data = new LocalData();
        data.context = module.context;
        return data;
    }
}
