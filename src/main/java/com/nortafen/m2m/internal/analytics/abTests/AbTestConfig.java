package com.nortafen.m2m.internal.analytics.abTests;

/** One A/B test: its name and the share of devices (0..1) that take part. */
public class AbTestConfig {
    public final String name;
    public final float ratio;
    /** This device takes part (set when the test starts). */
    public boolean enabled;
    public boolean running;

    public AbTestConfig(String name, float ratio) {
        this.name = name;
        this.ratio = ratio;
    }
}
