package com.priralio.android.core.di.domain

import app.shared.common.data.analytics.EurekaAnalytics
import com.priralio.android.arch.analytics.PermissionsAnalytics
import com.priralio.android.screens.home.HomeContract
import com.priralio.android.screens.home.impl.HomePresenter
import dagger.Module
import dagger.Provides

/**
 * The home screen's presenter and what it reports to.
 */
@Module
class DomainModule {
    @Provides
    fun presenter(presenter: HomePresenter): HomeContract.HomePresenter = presenter

    @Provides
    fun permissionsAnalytics(analytics: EurekaAnalytics): PermissionsAnalytics = analytics

    companion object {
        fun create() = DomainModule()
    }
}
