/*
 * Alert button callback whose variant picks the step: reset the view model's state, go back to
 * phone entry, or reset and queue a splash request.
 */
package app.phone

class ActionLambda(
	private val viewModel: PhoneViewModel,
	private val variant: Int
): () -> Unit {
	override fun invoke() {
		when (variant) {
			0 -> { viewModel.resetState() }
			1 -> { viewModel.screenState.value = PhoneScreen.PhoneInput }
			2 -> { viewModel.screenState.value = PhoneScreen.PhoneInput }
			3 -> { viewModel.resetState() }
			4 -> {
				viewModel.resetState()
				viewModel.events.trySend(SplashRequested.INSTANCE)
			}
			else -> { viewModel.resetState() }
		}
	}
}
