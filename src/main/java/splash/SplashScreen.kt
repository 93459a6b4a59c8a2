package splash

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.priralio.android.R
import com.priralio.android.shared.views.buttons.BigRoundedButton
import com.priralio.android.shared.views.dialogs.MessageAlertButtonModel
import com.priralio.android.splash.controller.SplashScreenController
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import l1.ApiResult
import w2.MessageAlertDialog

/** The splash screen's argument: the link that opened the app, or "na". */
class SplashScreenArgs(val deepLink: String)

/**
 * Signs in with the opening link, then loads the offerwall: a signed-in user goes home, anyone else to
 * the new-user offerwall. A failure offers to try again.
 */
fun SplashScreenBlock(controller: SplashScreenController): suspend CoroutineScope.() -> Unit = {
    when (val result = controller.viewModel.start()) {
        is ApiResult.Success -> {
            val (signedIn, offerwall) = result.value
            if (signedIn) {
                controller.findNavController().navigate(R.id.action_splashScreenController_to_homeFragment,
                    bundleOf("initialOfferwallResponseModel" to offerwall))
            } else {
                controller.findNavController().navigate(R.id.action_splashScreenController_to_newUserOfferwallController,
                    bundleOf("initialResponse" to offerwall))
            }
        }
        is ApiResult.Failure -> MessageAlertDialog(
            controller.requireContext(), 0, "Oops", result.error.humanReadableMessage,
            arrayOf(MessageAlertButtonModel("Try Again", BigRoundedButton.ButtonStyle.Primary)), controller,
        ) { controller.viewLifecycleOwner.lifecycleScope.launch(block = SplashScreenBlock(controller)) }.show()
    }
}
