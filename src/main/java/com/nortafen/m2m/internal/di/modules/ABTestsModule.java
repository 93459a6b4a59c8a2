package com.nortafen.m2m.internal.di.modules;

/** Module of the A/B test factories (ABTestsModule_*Factory); it holds no state. */
public class ABTestsModule {
}
