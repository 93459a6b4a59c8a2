package com.priralio.android.screens.rewards.ui

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.priralio.android.R
import com.priralio.android.core.ScreenHost
import com.priralio.android.screens.cashout.CashoutContract
import com.priralio.android.screens.cashout.models.CashoutOptionPresentation
import com.priralio.android.screens.cashout.models.CashoutPresentation
import com.priralio.android.screens.home.di.DaggerTabsComponent
import com.priralio.android.util.AppComponentProvider

/**
 * The rewards tab of home: cash the balance out as one of the options.
 */
class RewardsFragment : Fragment(R.layout.rewards_fragment), CashoutContract.CashoutView {
    private val presenter by lazy {
        DaggerTabsComponent.builder().appComponent(AppComponentProvider.appComponent(requireContext())).build()
            .cashoutPresenter()
    }
    private var presentation: CashoutPresentation? = null
    private var selected: CashoutOptionPresentation? = null
    private var dialog: MaterialDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)
        view.findViewById<View>(R.id.cashoutButton).setOnClickListener { presenter.onCashoutClicked() }
    }

    override fun onResume() {
        super.onResume()
        presenter.onStart()
    }

    override fun showPresentation(presentation: CashoutPresentation) {
        this.presentation = presentation
        val view = view ?: return
        view.findViewById<TextView>(R.id.cashoutBalance).text = presentation.balance
        view.findViewById<TextView>(R.id.cashoutRemaining).text =
            if (presentation.cashoutRemainingCents > 0) getString(R.string.cashout_remaining, presentation.cashoutRemainingString) else ""
        view.findViewById<RadioGroup>(R.id.cashoutOptions).apply {
            removeAllViews()
            presentation.allOptions.forEach { option ->
                addView(RadioButton(context).apply {
                    text = getString(R.string.cashout_option, option.name, option.cashoutThresholdString)
                    isChecked = option == selected
                    setOnClickListener { presenter.onOptionSelected(option) }
                })
            }
        }
    }

    override fun showOptionSelected(item: CashoutOptionPresentation) {
        selected = item
    }

    override fun showEmailDialog() = showDialog(R.string.cashout_email_title, presentation?.email.orEmpty()) { email ->
        selected?.let { presenter.onEmailSubmitted(email, it) }
    }

    override fun hideEmailDialog() {
        dialog?.dismiss()
    }

    override fun showEmailConfirmation(email: String, option: CashoutOptionPresentation) =
        showDialog(R.string.cashout_email_confirm_title, "") { confirmed -> presenter.onEmailConfirmed(email, confirmed) }

    override fun showEmailUpdated(newEmail: String) {
        presentation?.email = newEmail
    }

    private fun showDialog(title: Int, email: String, then: (String) -> Unit) {
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setText(email)
        }
        dialog?.dismiss()
        dialog = MaterialDialog(requireContext()).show {
            title(title)
            customView(view = input, horizontalPadding = true)
            noAutoDismiss()
            positiveButton(R.string.cashout_continue) { then(input.text.toString().trim()) }
            negativeButton(android.R.string.cancel) { it.dismiss() }
        }
    }

    override fun showCashoutSuccess(item: CashoutOptionPresentation, presentation: CashoutPresentation) {
        dialog?.dismiss()
        (activity as? ScreenHost)?.updateEarnings()
        dialog = MaterialDialog(requireContext()).show {
            title(R.string.cashout_success_title)
            message(text = getString(R.string.cashout_success, item.name, presentation.email))
            positiveButton(android.R.string.ok)
            onDismiss { presenter.onCashoutResult(true) }
        }
    }

    override fun showMessage(text: String) = Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()

    override fun showError(error: CashoutContract.Error) = showMessage(when (error) {
        is CashoutContract.Error.EmailInvalid -> getString(R.string.cashout_email_invalid, error.email)
        is CashoutContract.Error.EmailsDoNotMatch -> getString(R.string.cashout_emails_do_not_match)
        is CashoutContract.Error.FailedCashoutByEmail -> getString(R.string.cashout_failed, error.email)
        is CashoutContract.Error.FailedCashoutGeneral -> error.text
        CashoutContract.Error.EmptyError -> getString(R.string.cashout_choose_option)
        CashoutContract.Error.UnspecifiedError -> getString(R.string.cashout_unavailable)
    })

    override fun showLoading() {
        view?.findViewById<View>(R.id.cashoutProgress)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        view?.findViewById<View>(R.id.cashoutProgress)?.visibility = View.GONE
    }

    companion object {
        fun newInstance() = RewardsFragment()
    }
}
