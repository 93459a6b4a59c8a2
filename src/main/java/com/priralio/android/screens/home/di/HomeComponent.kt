package com.priralio.android.screens.home.di

import com.priralio.android.app.EurekaApplication
import com.priralio.android.core.Router
import com.priralio.android.core.di.activity.ActivityModule
import com.priralio.android.core.di.activity.ActivityScope
import com.priralio.android.core.di.data.DataModule
import com.priralio.android.core.di.domain.DomainModule
import com.priralio.android.screens.home.HomeContract
import dagger.Component
import javax.inject.Named

@ActivityScope
@Component(
    dependencies = [EurekaApplication.AppComponent::class],
    modules = [ActivityModule::class, DataModule::class, DomainModule::class]
)
interface HomeComponent {
    fun presenter(): HomeContract.HomePresenter

    @Named(ActivityModule.SCREEN)
    fun loadingIndicator(): Router

    @Named(ActivityModule.SCREEN)
    fun navigator(): Router
}
