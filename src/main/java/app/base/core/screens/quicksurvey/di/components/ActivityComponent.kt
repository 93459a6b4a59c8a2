package app.base.core.screens.quicksurvey.di.components

import app.core2.MixpanelTracker
import app.shared.common.data.analytics.AnalyticsManager
import app.shared.common.data.analytics.EurekaAnalytics
import com.priralio.android.app.EurekaApplication
import com.priralio.android.core.Router
import com.priralio.android.screens.quicksurveys.QuickSurveyIntroContract
import com.priralio.android.screens.quicksurveys.QuickSurveyParentContract
import com.priralio.android.screens.quicksurveys.impl.intro.QuickSurveyIntroInteractor
import com.priralio.android.screens.quicksurveys.impl.intro.QuickSurveyIntroPresenter
import com.priralio.android.screens.quicksurveys.impl.parent.QuickSurveyParentInteractor
import com.priralio.android.screens.quicksurveys.impl.parent.QuickSurveyParentPresenter
import com.priralio.android.screens.surveys.impl.InputQuestionConverter
import com.priralio.android.screens.surveys.models.LiveQuickSurveyPresentation.Question.InputQuestion
import com.priralio.android.ui.questions.models.questions.Question
import common.core.app.domain.Converter
import com.priralio.android.core.di.activity.ActivityScope
import dagger.Component
import dagger.Module
import dagger.Provides

/**
 * The quick survey screen's parts.
 */
@ActivityScope
@Component(dependencies = [EurekaApplication.AppComponent::class], modules = [QuickSurveyModule::class])
interface ActivityComponent {
    fun presenter(): QuickSurveyParentContract.Presenter

    fun navigator(): Router

    fun introPresenter(): QuickSurveyIntroContract.Presenter
}

@Module
class QuickSurveyModule {
    @Provides
    fun presenter(presenter: QuickSurveyParentPresenter): QuickSurveyParentContract.Presenter = presenter

    @Provides
    fun interactor(interactor: QuickSurveyParentInteractor): QuickSurveyParentContract.Interactor = interactor

    @Provides
    fun converter(converter: InputQuestionConverter): Converter<InputQuestion, Question> = converter

    @Provides
    fun analytics(tracker: MixpanelTracker): AnalyticsManager = EurekaAnalytics(tracker)

    @Provides
    fun introPresenter(presenter: QuickSurveyIntroPresenter): QuickSurveyIntroContract.Presenter = presenter

    @Provides
    fun introInteractor(interactor: QuickSurveyIntroInteractor): QuickSurveyIntroContract.Interactor = interactor
}
