package com.nortafen.m2m.internal.data;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's small local store (analytics sync day, A/B bucket) in the "m2m_misc" preferences. */
public class LocalData {
    public Context context;

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences("m2m_misc", Context.MODE_PRIVATE);
    }
}
