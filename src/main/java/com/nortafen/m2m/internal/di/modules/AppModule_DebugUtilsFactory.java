package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.util.DebugUtils;

import tasks.BootCheckTask;

public final class AppModule_DebugUtilsFactory implements BootCheckTask {
    public final AppModule module;

    public AppModule_DebugUtilsFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // The module is not used; each call returns a new DebugUtils.
        return new DebugUtils();
    }
}
