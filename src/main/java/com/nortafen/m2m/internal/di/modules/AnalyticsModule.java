package com.nortafen.m2m.internal.di.modules;

/** Module of the analytics factories (AnalyticsModule_*Factory); it holds no state. */
public class AnalyticsModule {
}
