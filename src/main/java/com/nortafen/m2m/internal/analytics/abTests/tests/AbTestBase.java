package com.nortafen.m2m.internal.analytics.abTests.tests;

import com.nortafen.m2m.internal.analytics.abTests.AbTestConfig;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;

/**
 * An A/B test: registers itself and its config with the manager and starts; the device takes
 * part when its bucket falls in the config's share (bucket 0..19 for 0.2).
 */
public abstract class AbTestBase {
    public enum TestVariant {
        VARIANT_A,
        VARIANT_B
    }

    public final AbTestsManager testsManager;
    public final AbTestConfig testInfo;

    public AbTestBase(AbTestsManager testsManager, AbTestConfig testInfo) {
        this.testsManager = testsManager;
        this.testInfo = testInfo;
        testInfo.enabled = testsManager.getBucket() < testInfo.ratio * 100;
        testInfo.running = true;
        testsManager.tests.put(testInfo.name, this);
        testsManager.configs.put(testInfo.name, testInfo);
    }
}
