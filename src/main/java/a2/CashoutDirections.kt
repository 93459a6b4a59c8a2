package a2

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.priralio.android.R
import com.priralio.android.cashout.models.CashoutOption

/** To cashing out for [cashoutOption]. */
data class CashoutDirect(val cashoutOption: CashoutOption) : NavDirections {
    override val actionId get() = R.id.action_homeFragment_to_cashoutFlowController
    override val arguments: Bundle get() = bundleOf("cashoutOption" to cashoutOption)
}

/** To the notice that [balance] cents are not enough for [option]. */
data class CashoutWithBalance(val option: CashoutOption, val balance: Int) : NavDirections {
    override val actionId get() = R.id.action_homeFragment_to_cashoutNotEnoughBalanceController
    override val arguments: Bundle get() = bundleOf("option" to option, "balance" to balance)
}
