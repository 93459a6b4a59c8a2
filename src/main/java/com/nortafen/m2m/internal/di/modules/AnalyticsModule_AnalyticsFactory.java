/*
 * Assembles an Analytics object from two dependencies: the analytics backend provider and the
 * AbTestsManager, each fetched from its own Provider. get builds a new instance on every call and
 * sets both fields directly rather than through a constructor. Both dependencies are resolved
 * before the object is created, so a failing provider stops the call before any half-wired
 * Analytics exists.
 */
package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.analytics.Analytics;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;
import com.nortafen.m2m.internal.analytics.yandex.YandexMetricaAnalyticsProvider;

import javax.inject.Provider;

public final class AnalyticsModule_AnalyticsFactory implements Provider {
    public final AnalyticsModule module;
    public final Provider yandexMetricaProvider;
    public final Provider abTestsManagerProvider;

    public AnalyticsModule_AnalyticsFactory(AnalyticsModule module, Provider yandexMetricaProvider,
            Provider abTestsManagerProvider) {
        this.module = module;
        this.yandexMetricaProvider = yandexMetricaProvider;
        this.abTestsManagerProvider = abTestsManagerProvider;
    }

    @Override
    public final Object get() {
        YandexMetricaAnalyticsProvider provider = (YandexMetricaAnalyticsProvider) yandexMetricaProvider.get();
        AbTestsManager manager = (AbTestsManager) abTestsManagerProvider.get();
        Analytics analytics = new Analytics();
        analytics.provider = provider;
        analytics.abTestsManager = manager;
        return analytics;
    }
}
