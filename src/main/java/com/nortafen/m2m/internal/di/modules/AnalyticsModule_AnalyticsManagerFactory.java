/*
 * Builds an AnalyticsManager by pulling an Analytics instance and LocalData from their providers
 * and assigning them to the manager's fields. Each get call returns a new manager. The Analytics
 * and LocalData it holds are whatever the two providers hand back, so whether they are new or
 * shared depends on those providers, not on this factory.
 */
package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.analytics.Analytics;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.data.LocalData;

import javax.inject.Provider;

public final class AnalyticsModule_AnalyticsManagerFactory implements Provider {
    public final AnalyticsModule module;
    public final Provider analyticsProvider;
    public final Provider localDataProvider;

    public AnalyticsModule_AnalyticsManagerFactory(AnalyticsModule module, Provider analyticsProvider,
            Provider localDataProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
        this.localDataProvider = localDataProvider;
    }

    @Override
    public final Object get() {
        Analytics analytics = (Analytics) analyticsProvider.get();
        LocalData data = (LocalData) localDataProvider.get();
        AnalyticsManager manager = new AnalyticsManager();
        manager.analytics = analytics;
        manager.localData = data;
        return manager;
    }
}
