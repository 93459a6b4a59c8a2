package com.priralio.android.screens.sweepstakes.di

import com.priralio.android.app.EurekaApplication
import com.priralio.android.core.Router
import com.priralio.android.screens.sweepstakes.SweepstakeSurveyDetailParentContract
import com.priralio.android.screens.sweepstakes.impl.SweepstakeSurveyDetailPresenter
import com.priralio.android.screens.sweepstakes.impl.SweepstakeSurveyRepository
import com.priralio.android.core.di.activity.ActivityScope
import dagger.Component
import dagger.Module
import dagger.Provides

/**
 * The sweepstake survey screen's parts.
 */
@ActivityScope
@Component(dependencies = [EurekaApplication.AppComponent::class], modules = [SweepstakeSurveyModule::class])
interface SurveyComponent {
    fun presenter(): SweepstakeSurveyDetailParentContract.Presenter

    fun router(): Router
}

@Module
class SweepstakeSurveyModule {
    @Provides
    fun presenter(presenter: SweepstakeSurveyDetailPresenter): SweepstakeSurveyDetailParentContract.Presenter = presenter

    @Provides
    fun repository(repository: SweepstakeSurveyRepository): SweepstakeSurveyDetailParentContract.Repository = repository
}
