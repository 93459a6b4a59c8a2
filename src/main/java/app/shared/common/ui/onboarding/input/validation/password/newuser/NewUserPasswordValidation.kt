package app.shared.common.ui.onboarding.input.validation.password.newuser

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class NewUserPasswordValidation
