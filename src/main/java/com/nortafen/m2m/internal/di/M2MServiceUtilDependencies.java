package com.nortafen.m2m.internal.di;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;

/** What the component injects for M2MServiceUtil's static calls. */
public class M2MServiceUtilDependencies {
    public AnalyticsManager analyticsManager;
}
