package app.shared.common.ui.onboarding.input.validation.password.existing

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ExistingUserPasswordValidation
