package com.nortafen.m2m.internal.analytics.abTests.tests;

import com.nortafen.m2m.internal.analytics.abTests.AbTestConfig;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;

/** "loc_notify_test": variant B retries a failed entry notify (GeofenceEntryAction). */
public class AbTestLocationNotifyNetTask extends AbTestBase {
    public AbTestLocationNotifyNetTask(AbTestsManager testsManager, AbTestConfig testInfo) {
        super(testsManager, testInfo);
    }
}
