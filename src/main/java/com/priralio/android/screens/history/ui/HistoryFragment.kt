package com.priralio.android.screens.history.ui

import androidx.fragment.app.Fragment

/**
 * The history tab of home.
 */
class HistoryFragment : Fragment() {
    companion object {
        fun newInstance() = HistoryFragment()
    }
}
