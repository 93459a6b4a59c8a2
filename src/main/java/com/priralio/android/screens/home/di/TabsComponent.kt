package com.priralio.android.screens.home.di

import com.priralio.android.app.EurekaApplication
import com.priralio.android.screens.cashout.CashoutContract
import com.priralio.android.screens.cashout.impl.CashoutApi
import com.priralio.android.screens.cashout.impl.CashoutDataSource
import com.priralio.android.screens.cashout.impl.CashoutPresenter
import com.priralio.android.screens.completed.CompletedContract
import com.priralio.android.screens.completed.impl.CompletedLoader
import com.priralio.android.screens.completed.impl.CompletedPresenter
import com.priralio.android.screens.dailypoll.DailyPollContract
import com.priralio.android.screens.dailypoll.impl.DailyPollDataSource
import com.priralio.android.screens.dailypoll.impl.DailyPollPresenter
import com.priralio.android.screens.dailypoll.impl.RemoteDailyPoll
import com.priralio.android.screens.profile.ProfileContract
import com.priralio.android.screens.profile.impl.ProfilePresenter
import com.priralio.android.screens.profile.impl.ProfileRepository
import com.priralio.android.core.di.activity.ActivityScope
import dagger.Component
import dagger.Module
import dagger.Provides

/**
 * The presenters of home's tabs: the daily poll of the surveys tab, the profile (earnings), cash-out
 * (rewards) and the completed list (history).
 */
@ActivityScope
@Component(dependencies = [EurekaApplication.AppComponent::class], modules = [TabsModule::class])
interface TabsComponent {
    fun dailyPollPresenter(): DailyPollContract.Presenter

    fun profilePresenter(): ProfileContract.ProfilePresenter

    fun cashoutPresenter(): CashoutContract.CashoutPresenter

    fun completedPresenter(): CompletedContract.CompletedPresenter
}

@Module
class TabsModule {
    @Provides
    fun dailyPollPresenter(presenter: DailyPollPresenter): DailyPollContract.Presenter = presenter

    @Provides
    fun pollDataSource(dataSource: DailyPollDataSource): DailyPollContract.PollDataSource = dataSource

    @Provides
    fun remotePoll(remote: RemoteDailyPoll): DailyPollContract.RemotePollDataSource = remote

    @Provides
    fun profilePresenter(presenter: ProfilePresenter): ProfileContract.ProfilePresenter = presenter

    @Provides
    fun profileRepository(repository: ProfileRepository): ProfileContract.ProfileRepository = repository

    @Provides
    fun cashoutPresenter(presenter: CashoutPresenter): CashoutContract.CashoutPresenter = presenter

    @Provides
    fun cashoutApi(api: CashoutApi): CashoutContract.CashoutApi = api

    @Provides
    fun cashoutDataSource(dataSource: CashoutDataSource): CashoutContract.CashoutDataSource = dataSource

    @Provides
    fun completedPresenter(presenter: CompletedPresenter): CompletedContract.CompletedPresenter = presenter

    @Provides
    fun completedLoader(loader: CompletedLoader): CompletedContract.PresentationLoadCallback = loader
}
