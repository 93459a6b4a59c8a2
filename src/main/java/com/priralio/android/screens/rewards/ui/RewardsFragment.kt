package com.priralio.android.screens.rewards.ui

import androidx.fragment.app.Fragment

/**
 * The rewards tab of home.
 */
class RewardsFragment : Fragment() {
    companion object {
        fun newInstance() = RewardsFragment()
    }
}
