package com.priralio.android.util.earningsupdater

import dagger.Component
import dagger.Module
import dagger.Provides

/**
 * Told when the user's earnings changed, so the screen shows the new amount.
 */
interface EarningsUpdater {
    fun updateEarnings()
}

@Component(modules = [EarningsUpdaterModule::class])
interface EarningsUpdaterComponent {
    fun earningsUpdater(): EarningsUpdater
}

@Module
class EarningsUpdaterModule(private val earningsUpdater: EarningsUpdater) {
    @Provides
    fun earningsUpdater() = earningsUpdater
}
