package com.priralio.android.screens.referrals.ui

import androidx.fragment.app.Fragment

/**
 * The referrals tab of home.
 */
class ReferralsFragment : Fragment() {
    companion object {
        fun newInstance() = ReferralsFragment()
    }
}
