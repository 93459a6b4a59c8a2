package app.auth.ui

import f2.b0_2
import kotlin.jvm.internal.Lambda
import l0.g1_2

/** Updates the text field and the email (type 0) or password (other types) of the view model. */
class LogInFieldUpdate(
    private val viewModel: LogInViewModel,
    private val textField: g1_2<b0_2>,
    private val type: Int
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(text: String) {
        // The field is updated first, then the matching view model flow, so both hold the same
        // text.
        textField.value = b0_2(text, 0L, 6)
        when (type) {
            0 -> viewModel.email.value = text
            else -> viewModel.password.value = text
        }
    }
}
