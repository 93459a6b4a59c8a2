package com.nortafen.m2m.internal.di.modules;

import tasks.BootCheckTask;

public final class ABTestsModule_AbTestExampleFactory implements BootCheckTask {

    @Override
    public final Object get() {
        // Throwing null raises a NullPointerException, so get() never returns a value.
        throw null;
    }
}
