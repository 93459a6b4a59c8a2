package com.priralio.android.cashout.controller

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.priralio.android.R

class CashoutFlowControllerDirections private constructor() {
    private data class ActionCashoutFlowFragmentToUpdateProfileFragment(val from: String, val focusType: String) : NavDirections {
        override val actionId get() = R.id.action_cashoutFlowFragment_to_updateProfileFragment
        override val arguments: Bundle get() = bundleOf("from" to from, "focusType" to focusType)
    }

    companion object {
        fun actionCashoutFlowFragmentToUpdateProfileFragment(from: String, focusType: String): NavDirections =
            ActionCashoutFlowFragmentToUpdateProfileFragment(from, focusType)
    }
}
