package com.nortafen.m2m.internal.di.modules;

import android.content.Context;

import com.nortafen.m2m.internal.analytics.yandex.YandexMetricaAnalyticsProvider;
import com.nortafen.m2m.internal.data.LocalData;
import com.nortafen.m2m.internal.util.ConnectivityUtils;
import com.nortafen.m2m.internal.util.DebugUtils;

import tasks.BootCheckTask;

/**
 * Resolves the context, local data, connectivity and debug helpers in that order, then passes all
 * four to a new provider on each call.
 */
public final class AnalyticsModule_YandexMetricaAnalyticsProviderFactory implements BootCheckTask {
    public final AnalyticsModule module;
    public final BootCheckTask contextProvider;
    public final BootCheckTask localDataProvider;
    public final BootCheckTask connectivityUtilsProvider;
    public final BootCheckTask debugUtilsProvider;

    public AnalyticsModule_YandexMetricaAnalyticsProviderFactory(AnalyticsModule module, BootCheckTask contextProvider,
            BootCheckTask localDataProvider, BootCheckTask connectivityUtilsProvider,
            BootCheckTask debugUtilsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.localDataProvider = localDataProvider;
        this.connectivityUtilsProvider = connectivityUtilsProvider;
        this.debugUtilsProvider = debugUtilsProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context) contextProvider.get();
        LocalData data = (LocalData) localDataProvider.get();
        ConnectivityUtils connectivityUtils = (ConnectivityUtils) connectivityUtilsProvider.get();
        DebugUtils debugUtils = (DebugUtils) debugUtilsProvider.get();
        return new YandexMetricaAnalyticsProvider(context, data, connectivityUtils, debugUtils);
    }
}
