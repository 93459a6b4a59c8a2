package navigation

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.priralio.android.shared.views.buttons.BigRoundedButton
import com.priralio.android.shared.views.dialogs.MessageAlertButtonModel
import w2.MessageAlertDialog

/** Moves a screen of the nav graph on and tells its user what went wrong. */
class Navigator(private val context: Context, private val fragment: Fragment) {
    fun navigate(directions: NavDirections) = fragment.findNavController().navigate(directions)

    fun showError(message: String) = MessageAlertDialog(
        context, 0, "Oops", message, arrayOf(MessageAlertButtonModel("Close", BigRoundedButton.ButtonStyle.Primary)), fragment
    ).show()
}
