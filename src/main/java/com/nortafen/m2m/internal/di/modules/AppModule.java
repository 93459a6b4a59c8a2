package com.nortafen.m2m.internal.di.modules;

import android.content.Context;

/** Provides the application context to the component's factories. */
public class AppModule {
    public Context context;
}
