package com.nortafen.m2m.internal.analytics;

import com.nortafen.m2m.internal.data.LocalData;

/** The analytics front the SDK's classes are given; localData also keeps the daily sync day. */
public class AnalyticsManager {
    public Analytics analytics;
    public LocalData localData;

    public void trackEvent(String event) {
        analytics.trackEvent(event);
    }

    public void logEvent(String event) {
        analytics.trackEvent(event);
    }
}
