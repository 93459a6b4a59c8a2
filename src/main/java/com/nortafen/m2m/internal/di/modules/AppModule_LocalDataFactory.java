package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.data.LocalData;

import tasks.BootCheckTask;

public final class AppModule_LocalDataFactory implements BootCheckTask {
    public final AppModule module;

    public AppModule_LocalDataFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        LocalData data = new LocalData();
        // The context is assigned after construction, so the LocalData constructor cannot see it.
        data.context = module.context;
        return data;
    }
}
