/*
 * Creates a new AbTestsManager on each get call, with empty test and assignment maps, a bucket of
 * -1 and the LocalData from its provider. Each call yields a separate manager, so whether
 * dependents share one depends on how the caller scopes this provider.
 */
package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;
import com.nortafen.m2m.internal.data.LocalData;

import java.util.HashMap;

import javax.inject.Provider;

public final class ABTestsModule_AbTestsManagerFactory implements Provider {
    public final ABTestsModule module;
    public final Provider localDataProvider;

    public ABTestsModule_AbTestsManagerFactory(ABTestsModule module, Provider localDataProvider) {
        this.module = module;
        this.localDataProvider = localDataProvider;
    }

    @Override
    public final Object get() {
        LocalData data = (LocalData) localDataProvider.get();
        AbTestsManager manager = new AbTestsManager();
        manager.tests = new HashMap<>();
        manager.bucket = -1;
        manager.assignments = new HashMap<>();
        manager.localData = data;
        return manager;
    }
}
