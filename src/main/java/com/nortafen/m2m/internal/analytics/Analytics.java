package com.nortafen.m2m.internal.analytics;

import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;
import com.nortafen.m2m.internal.analytics.yandex.YandexMetricaAnalyticsProvider;

import java.util.HashMap;
import java.util.Map;

/** Sends the SDK's analytics events, tagged with the device's A/B bucket, to the provider. */
public class Analytics {
    public YandexMetricaAnalyticsProvider provider;
    public AbTestsManager abTestsManager;

    public void trackEvent(String event) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("ab_bucket", abTestsManager.getBucket());
        provider.reportEvent(event, attributes);
    }
}
