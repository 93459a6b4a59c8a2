package app.auth.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.internal.Lambda

/** Updates the text field and the email (type 0) or password (other types) of the view model. */
class LogInFieldUpdate(
    private val viewModel: LogInViewModel,
    private val textField: MutableState<TextFieldValue>,
    private val type: Int
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(text: String) {
        // The field is updated first, then the matching view model flow, so both hold the same
        // text.
        textField.value = TextFieldValue(text)
        when (type) {
            0 -> viewModel.email.value = text
            else -> viewModel.password.value = text
        }
    }
}
