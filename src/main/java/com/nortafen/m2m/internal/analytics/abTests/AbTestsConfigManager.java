package com.nortafen.m2m.internal.analytics.abTests;

import java.util.HashMap;

/** The A/B test configs registered by the component's factories, by test name. */
public class AbTestsConfigManager {
    public HashMap configs;
    public AbTestsManager abTestsManager;
}
