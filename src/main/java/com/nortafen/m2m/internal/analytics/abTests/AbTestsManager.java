package com.nortafen.m2m.internal.analytics.abTests;

import com.nortafen.m2m.internal.data.LocalData;

import java.util.HashMap;
import java.util.Random;

/**
 * The running A/B tests and their configs by name, and this device's bucket (0..99), drawn once
 * and kept in the local data.
 */
public class AbTestsManager {
    public HashMap tests;
    public final HashMap configs = new HashMap();
    public HashMap assignments;
    public int bucket;
    public LocalData localData;

    public synchronized int getBucket() {
        if (bucket == -1) {
            bucket = localData.getPreferences().getInt("ab_bucket", -1);
            if (bucket == -1) {
                bucket = new Random().nextInt(100);
                localData.getPreferences().edit().putInt("ab_bucket", bucket).apply();
            }
        }
        return bucket;
    }
}
