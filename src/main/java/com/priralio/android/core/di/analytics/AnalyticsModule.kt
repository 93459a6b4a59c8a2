package com.priralio.android.core.di.analytics

import app.core2.MixpanelTracker
import app.core2.ProtoEnumMap
import dagger.Module
import dagger.Provides

@Module
class AnalyticsModule {
    @Provides
    fun analytics(): MixpanelTracker = ProtoEnumMap.getSharedOptions()
}
