/*
 * Handles submitted text: variant 0 saves it as the phone number, raises the sending flag and
 * launches sendCode, while any other variant raises the verifying flag and launches verifyCode.
 */
package app.phone

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class TextCallback(
	private val viewModel: PhoneViewModel,
	private val variant: Int
): (String) -> Unit {
	override fun invoke(arg: String) {
		onText(arg)
	}

	fun onText(arg: String) {
		when (variant) {
			0 -> {
				viewModel.phoneNumber.value = arg
				viewModel.sending.value = true
				// The flag is set before launching, so the UI shows progress at once;
				// viewModelScope cancels the request when the view model is cleared.
				viewModel.viewModelScope.launch {
					sendCode(arg, viewModel)
				}
			}
			else -> {
				viewModel.verifying.value = true
				viewModel.viewModelScope.launch {
					verifyCode(arg, viewModel)
				}
			}
		}
	}
}
