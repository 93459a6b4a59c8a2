package com.priralio.android.screens.userattributeset.di

import app.core2.MixpanelTracker
import app.mobile.base.core.formatting.date.DateModule
import app.shared.common.data.analytics.AnalyticsManager
import app.shared.common.data.analytics.EurekaAnalytics
import com.priralio.android.app.EurekaApplication
import com.priralio.android.screens.profile.models.UserAttributePresentation
import com.priralio.android.screens.userattributeset.UserAttributeSetContract
import com.priralio.android.screens.userattributeset.impl.AttributeQuestionConverter
import com.priralio.android.screens.userattributeset.impl.UserAttributeSetInteractor
import com.priralio.android.screens.userattributeset.impl.UserAttributeSetPresenter
import com.priralio.android.ui.questions.models.questions.Question
import com.priralio.android.core.di.activity.ActivityScope
import dagger.Component
import dagger.Module
import dagger.Provides
import lib.app.core.base.QuestionConverter

/**
 * The user attribute screen's parts.
 */
@ActivityScope
@Component(dependencies = [EurekaApplication.AppComponent::class], modules = [UserAttributeSetModule::class, DateModule::class])
interface UserAttributeSetComponent {
    fun presenter(): UserAttributeSetContract.Presenter

    @Component.Builder
    interface Builder {
        fun appComponent(appComponent: EurekaApplication.AppComponent): Builder

        fun dateFormatModule(dateModule: DateModule): Builder

        fun build(): UserAttributeSetComponent
    }
}

@Module
class UserAttributeSetModule {
    @Provides
    fun presenter(presenter: UserAttributeSetPresenter): UserAttributeSetContract.Presenter = presenter

    @Provides
    fun interactor(interactor: UserAttributeSetInteractor): UserAttributeSetContract.Interactor = interactor

    @Provides
    fun converter(converter: AttributeQuestionConverter): QuestionConverter<UserAttributePresentation.UserAttribute, Question> =
        converter

    @Provides
    fun analytics(tracker: MixpanelTracker): AnalyticsManager = EurekaAnalytics(tracker)
}
