package com.priralio.android.core.di.preferences

import app.core2.ProtoEnumMap
import app.core2.SharedPreferencesHelper
import dagger.Module
import dagger.Provides

@Module
class PreferencesModule {
    @Provides
    fun preferences(): SharedPreferencesHelper = ProtoEnumMap.getSharedConsent()
}
