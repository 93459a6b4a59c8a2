package com.priralio.android.screens.referrals.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.afollestad.materialdialogs.MaterialDialog
import com.priralio.android.R
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import l1.formatCents
import referral.ReferralWarningAction
import referral.ReferralsViewModel
import referral.co_ApplyReferralCode
import referral.co_ShareReferralInvite

/**
 * The referrals tab of home: the user's friends, earnings from them and code, inviting friends (a
 * share sheet with the invite link) and applying a friend's code; the view model's alerts show as
 * dialogs.
 */
class ReferralsFragment : Fragment(R.layout.referrals_fragment) {
    private val viewModel: ReferralsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val code = view.findViewById<EditText>(R.id.referralsCodeInput)
        view.findViewById<View>(R.id.referralsInviteButton).setOnClickListener {
            viewModel.stats.value?.let { ReferralWarningAction(it, viewModel, 0)() }
        }
        view.findViewById<View>(R.id.referralsApplyButton).setOnClickListener {
            viewModel.stats.value?.let { stats ->
                viewModel.viewModelScope.launch { co_ApplyReferralCode(code.text.toString().trim(), viewModel, stats) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.stats.filterNotNull().collect {
                    view.findViewById<TextView>(R.id.referralsStats).text = getString(R.string.referrals_stats,
                        it.referralCount, formatCents(it.referralEarningsCents), it.referralCode)
                }
            }
            launch { viewModel.referralInfo.collect { co_ShareReferralInvite(mutableStateOf(it), requireContext(), viewModel) } }
            viewModel.state.filterNotNull().collect { alert ->
                MaterialDialog(requireContext()).show {
                    title(text = alert.title)
                    message(text = alert.message)
                    positiveButton(text = alert.buttons[0].title) { alert.buttons[0].action() }
                    alert.buttons.getOrNull(1)?.let { button -> negativeButton(text = button.title) { button.action() } }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadStats()
    }

    companion object {
        fun newInstance() = ReferralsFragment()
    }
}
