package app.mobile.base.screens.onboarding.di

import android.util.Patterns
import app.core2.MixpanelTracker
import app.mobile.base.core.formatting.date.DateModule
import app.mobile.base.screens.onboarding.impl.OnboardingInteractor
import app.shared.common.data.analytics.AnalyticsManager
import app.shared.common.data.analytics.EurekaAnalytics
import app.shared.common.ui.onboarding.input.validation.Validator
import app.shared.common.ui.onboarding.input.validation.email.EmailValidation
import app.shared.common.ui.onboarding.input.validation.password.existing.ExistingUserPasswordValidation
import app.shared.common.ui.onboarding.input.validation.password.newuser.NewUserPasswordValidation
import com.priralio.android.app.EurekaApplication
import com.priralio.android.core.Router
import com.priralio.android.core.di.activity.ActivityScope
import com.priralio.android.screens.onboarding.OnboardingContract
import com.priralio.android.screens.onboarding.impl.OnboardingPresenter
import dagger.Component
import dagger.Module
import dagger.Provides
import java.util.UUID

@ActivityScope
@Component(dependencies = [EurekaApplication.AppComponent::class], modules = [OnboardingModule::class, DateModule::class])
interface OnboardingComponent {
    fun contractPresenter(): OnboardingContract.Presenter

    fun navigator(): Router

    @Component.Builder
    interface Builder {
        fun dependencies(appComponent: EurekaApplication.AppComponent): Builder

        fun dateModule(dateModule: DateModule): Builder

        fun build(): OnboardingComponent
    }
}

@Module
class OnboardingModule {
    @Provides
    fun presenter(presenter: OnboardingPresenter): OnboardingContract.Presenter = presenter

    @Provides
    fun service(interactor: OnboardingInteractor): OnboardingContract.OnboardingService = interactor

    @Provides
    fun analytics(tracker: MixpanelTracker): AnalyticsManager = EurekaAnalytics(tracker)

    /**
     * Names this pass through onboarding in its events.
     */
    @Provides
    fun onboardingId(): String = UUID.randomUUID().toString()

    @Provides
    @EmailValidation
    fun emailValidator(): Validator<String> = validator { Patterns.EMAIL_ADDRESS.matcher(it).matches() }

    @Provides
    @NewUserPasswordValidation
    fun newUserPasswordValidator(): Validator<String> = validator { it.length >= MINIMUM_PASSWORD_LENGTH }

    @Provides
    @ExistingUserPasswordValidation
    fun existingUserPasswordValidator(): Validator<String> = validator { it.isNotEmpty() }

    private fun validator(rule: (String) -> Boolean) = object : Validator<String> {
        override fun validate(value: String) = rule(value)
    }

    companion object {
        const val MINIMUM_PASSWORD_LENGTH = 6
    }
}
