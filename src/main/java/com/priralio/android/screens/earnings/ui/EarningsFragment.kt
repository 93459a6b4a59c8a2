package com.priralio.android.screens.earnings.ui

import androidx.fragment.app.Fragment

/**
 * The earnings tab of home.
 */
class EarningsFragment : Fragment() {
    companion object {
        fun newInstance() = EarningsFragment()
    }
}
