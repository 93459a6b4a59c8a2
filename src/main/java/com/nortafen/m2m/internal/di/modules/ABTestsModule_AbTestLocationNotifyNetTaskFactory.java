/*
 * Builds the location-notify A/B test task and ties it to a shared config registry. get takes the
 * tests manager and the config manager from their providers, then looks up the fixed key
 * "loc_notify_test" in the config manager's map. It registers a new config with a 0.2 value only
 * when no config is stored under that key yet. The task is built with the manager and whichever
 * config is registered, so repeated calls against the same config manager all share one config
 * object rather than creating fresh ones.
 */
package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.analytics.abTests.AbTestConfig;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsConfigManager;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;
import com.nortafen.m2m.internal.analytics.abTests.tests.AbTestLocationNotifyNetTask;

import java.util.HashMap;

import javax.inject.Provider;

public final class ABTestsModule_AbTestLocationNotifyNetTaskFactory implements Provider {
    public final ABTestsModule module;
    public final Provider abTestsManagerProvider;
    public final Provider abTestsConfigManagerProvider;
    public final Provider analyticsProvider;

    public ABTestsModule_AbTestLocationNotifyNetTaskFactory(ABTestsModule module, Provider abTestsManagerProvider,
            Provider abTestsConfigManagerProvider, Provider analyticsProvider) {
        this.module = module;
        this.abTestsManagerProvider = abTestsManagerProvider;
        this.abTestsConfigManagerProvider = abTestsConfigManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public final Object get() {
        AbTestsManager manager = (AbTestsManager) abTestsManagerProvider.get();
        AbTestsConfigManager configManager = (AbTestsConfigManager) abTestsConfigManagerProvider.get();
        analyticsProvider.get();
        AbTestConfig config = new AbTestConfig("loc_notify_test", 0.2F);
        HashMap configs = configManager.configs;
        AbTestConfig existing = (AbTestConfig) configs.get("loc_notify_test");
        // Reuse an already registered config for this test
        if (existing == null) {
            configs.put(config.name, config);
        } else {
            config = existing;
        }
        return new AbTestLocationNotifyNetTask(manager, config);
    }
}
