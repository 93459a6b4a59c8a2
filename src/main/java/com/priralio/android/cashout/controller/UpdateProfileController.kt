package com.priralio.android.cashout.controller

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.priralio.android.shared.views.buttons.BigRoundedButton
import kotlinx.coroutines.launch
import l1.ApiRequest
import l1.ApiResult
import l1.Wallet
import navigation.Navigator

/** How the cashout screens slide. */
val navigationAnimation = navOptions {
    anim {
        enter = android.R.anim.slide_in_left
        popExit = android.R.anim.slide_out_right
    }
}

/** Changes the e-mail that cashouts are sent to. */
class UpdateProfileController : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val email = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setText(Wallet.cashoutEmail)
            if (requireArguments().getString("focusType") == FOCUS_EMAIL) requestFocus()
        }
        val save = BigRoundedButton(requireContext(), "Save", BigRoundedButton.ButtonStyle.Primary, null)
        save.setOnClickListener {
            lifecycleScope.launch {
                when (val result = ApiResult.request(CashoutEmailRequest(email.text.toString().trim()))) {
                    is ApiResult.Success -> findNavController().popBackStack()
                    is ApiResult.Failure -> Navigator(requireContext(), this@UpdateProfileController).showError(result.error.humanReadableMessage)
                }
            }
        }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(email)
            addView(save)
        }
    }

    companion object {
        const val FROM_CASHOUT = "cashout"
        const val FOCUS_EMAIL = "email"
    }
}

/** Sets the user's cashout e-mail; the wallet keeps it once the server took it. */
class CashoutEmailRequest(private val email: String) : ApiRequest<Unit>("android-functions-setCashoutEmail") {
    override val data get() = mapOf("email" to email)
    override fun parse(result: Any?) {
        Wallet.cashoutEmail = email
    }
}
