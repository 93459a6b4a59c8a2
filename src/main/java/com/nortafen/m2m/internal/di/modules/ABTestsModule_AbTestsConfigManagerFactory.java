/*
 * Creates a fresh AbTestsConfigManager on each get call, with an empty config map and the tests
 * manager taken from its provider. The map must be set here because the location-notify task
 * factory reads and fills configManager.configs directly and would fail on a null map.
 */
package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.analytics.abTests.AbTestsConfigManager;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;

import java.util.HashMap;

import javax.inject.Provider;

public final class ABTestsModule_AbTestsConfigManagerFactory implements Provider {
    public final ABTestsModule module;
    public final Provider abTestsManagerProvider;

    public ABTestsModule_AbTestsConfigManagerFactory(ABTestsModule module, Provider abTestsManagerProvider) {
        this.module = module;
        this.abTestsManagerProvider = abTestsManagerProvider;
    }

    @Override
    public final Object get() {
        AbTestsManager manager = (AbTestsManager) abTestsManagerProvider.get();
        AbTestsConfigManager configManager = new AbTestsConfigManager();
        configManager.configs = new HashMap<>();
        configManager.abTestsManager = manager;
        return configManager;
    }
}
