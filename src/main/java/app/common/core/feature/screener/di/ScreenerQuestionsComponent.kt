package app.common.core.feature.screener.di

import app.core2.MixpanelTracker
import app.shared.common.data.analytics.AnalyticsManager
import app.shared.common.data.analytics.EurekaAnalytics
import com.priralio.android.app.EurekaApplication
import com.priralio.android.core.Router
import com.priralio.android.screens.screenerquestions.ScreenerQuestionsContract
import com.priralio.android.screens.screenerquestions.impl.ScreenerQuestionsInteractor
import com.priralio.android.screens.screenerquestions.impl.ScreenerQuestionsPresenter
import com.priralio.android.screens.surveys.impl.InputQuestionConverter
import com.priralio.android.core.di.activity.ActivityScope
import dagger.Component
import dagger.Module
import dagger.Provides

/**
 * The screener questions screen's parts.
 */
@ActivityScope
@Component(dependencies = [EurekaApplication.AppComponent::class], modules = [ScreenerQuestionsModule::class])
interface ScreenerQuestionsComponent {
    fun presenter(): ScreenerQuestionsContract.Presenter

    fun router(): Router
}

@Module
class ScreenerQuestionsModule {
    @Provides
    fun presenter(interactor: ScreenerQuestionsInteractor, converter: InputQuestionConverter, tracker: MixpanelTracker):
        ScreenerQuestionsContract.Presenter = ScreenerQuestionsPresenter(interactor, converter, analytics(tracker))

    private fun analytics(tracker: MixpanelTracker): AnalyticsManager = EurekaAnalytics(tracker)
}
