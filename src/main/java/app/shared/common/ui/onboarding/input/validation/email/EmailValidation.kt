package app.shared.common.ui.onboarding.input.validation.email

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EmailValidation
