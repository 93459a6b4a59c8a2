package app.shared.common.ui.onboarding.input.validation

/**
 * Whether a value may be used.
 */
interface Validator<T> {
    fun validate(value: T): Boolean
}
