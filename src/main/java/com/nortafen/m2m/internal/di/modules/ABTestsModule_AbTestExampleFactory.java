/*
 * Implements Provider, but get throws on every call instead of returning an object.
 */
package com.nortafen.m2m.internal.di.modules;

import javax.inject.Provider;

public final class ABTestsModule_AbTestExampleFactory implements Provider {

    @Override
    public final Object get() {
        throw null;
    }
}
