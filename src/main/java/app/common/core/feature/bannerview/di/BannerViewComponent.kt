package app.common.core.feature.bannerview.di

import com.priralio.android.app.EurekaApplication
import com.priralio.android.core.Router
import com.priralio.android.core.di.activity.ActivityScope
import com.priralio.android.screens.bannerview.BannerViewContract
import com.priralio.android.screens.bannerview.impl.BannerViewPresenter
import com.priralio.android.screens.bannerview.impl.GiveawayFetcher
import dagger.Component
import dagger.Module
import dagger.Provides

@ActivityScope
@Component(dependencies = [EurekaApplication.AppComponent::class], modules = [BannerViewModule::class])
interface BannerViewComponent {
    fun presenter(): BannerViewContract.Presenter

    fun navigator(): Router
}

@Module
class BannerViewModule {
    @Provides
    fun presenter(presenter: BannerViewPresenter): BannerViewContract.Presenter = presenter

    @Provides
    fun presentationFetcher(fetcher: GiveawayFetcher): BannerViewContract.PresentationFetcher = fetcher
}
