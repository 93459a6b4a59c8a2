package app.common.core.feature.splash.di

import com.priralio.android.app.EurekaApplication
import com.priralio.android.core.Router
import com.priralio.android.core.di.activity.ActivityScope
import com.priralio.android.screens.splash.SplashContract
import com.priralio.android.screens.splash.impl.SplashPresenter
import com.priralio.android.screens.splash.impl.SplashRepository
import dagger.Component
import dagger.Module
import dagger.Provides

@ActivityScope
@Component(dependencies = [EurekaApplication.AppComponent::class], modules = [SplashModule::class])
interface SplashComponent {
    fun presenter(): SplashContract.Presenter

    fun router(): Router
}

@Module
class SplashModule {
    @Provides
    fun presenter(presenter: SplashPresenter): SplashContract.Presenter = presenter

    @Provides
    fun repository(repository: SplashRepository): SplashContract.Repository = repository
}
