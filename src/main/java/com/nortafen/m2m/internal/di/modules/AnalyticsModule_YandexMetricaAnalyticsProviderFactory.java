/*
 * Constructs the analytics backend provider from four dependencies: the Android Context,
 * LocalData, ConnectivityUtils and DebugUtils. get resolves each one from its own Provider in that
 * fixed order and passes them to the constructor, so each call returns a new instance. Every
 * provider is called before the constructor runs, so a failure in any of them ends creation before
 * the constructor sees partial arguments.
 */
package com.nortafen.m2m.internal.di.modules;

import android.content.Context;

import com.nortafen.m2m.internal.analytics.yandex.YandexMetricaAnalyticsProvider;
import com.nortafen.m2m.internal.data.LocalData;
import com.nortafen.m2m.internal.util.ConnectivityUtils;
import com.nortafen.m2m.internal.util.DebugUtils;

import javax.inject.Provider;

public final class AnalyticsModule_YandexMetricaAnalyticsProviderFactory implements Provider {
    public final AnalyticsModule module;
    public final Provider contextProvider;
    public final Provider localDataProvider;
    public final Provider connectivityUtilsProvider;
    public final Provider debugUtilsProvider;

    public AnalyticsModule_YandexMetricaAnalyticsProviderFactory(AnalyticsModule module, Provider contextProvider,
            Provider localDataProvider, Provider connectivityUtilsProvider,
            Provider debugUtilsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.localDataProvider = localDataProvider;
        this.connectivityUtilsProvider = connectivityUtilsProvider;
        this.debugUtilsProvider = debugUtilsProvider;
    }

    @Override
    public final Object get() {
        // Each cast assumes its provider yields the declared type; a mismatched binding fails here
        // with ClassCastException.
        Context context = (Context) contextProvider.get();
        LocalData data = (LocalData) localDataProvider.get();
        ConnectivityUtils connectivityUtils = (ConnectivityUtils) connectivityUtilsProvider.get();
        DebugUtils debugUtils = (DebugUtils) debugUtilsProvider.get();
        return new YandexMetricaAnalyticsProvider(context, data, connectivityUtils, debugUtils);
    }
}
