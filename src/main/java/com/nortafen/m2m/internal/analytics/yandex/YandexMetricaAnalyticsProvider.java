package com.nortafen.m2m.internal.analytics.yandex;

import android.content.Context;

import com.nortafen.m2m.internal.data.LocalData;
import com.nortafen.m2m.internal.util.ConnectivityUtils;
import com.nortafen.m2m.internal.util.DebugUtils;
import com.yandex.metrica.YandexMetrica;

import java.util.Map;

/** Reports the SDK's events to Yandex metrics, with the connection type and whether the build debugs. */
public class YandexMetricaAnalyticsProvider {
    public final Context context;
    public final LocalData localData;
    public final ConnectivityUtils connectivityUtils;
    public final DebugUtils debugUtils;

    public YandexMetricaAnalyticsProvider(Context context, LocalData localData, ConnectivityUtils connectivityUtils, DebugUtils debugUtils) {
        this.context = context;
        this.localData = localData;
        this.connectivityUtils = connectivityUtils;
        this.debugUtils = debugUtils;
    }

    public void reportEvent(String event, Map<String, Object> attributes) {
        attributes.put("connection", connectivityUtils.getConnectionType());
        attributes.put("debug", debugUtils.isDebuggable(context));
        YandexMetrica.reportEvent(event, attributes);
    }
}
