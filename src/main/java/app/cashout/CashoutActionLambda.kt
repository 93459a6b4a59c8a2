/*
 * Wraps one of several view-model actions as a no-argument function, picked by the branch number
 * given at construction.
 */
package app.cashout

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class CashoutActionLambda(
    private val branch: Int,
    private val viewModel: CashoutViewModel,
) : () -> Unit {
    override fun invoke() {
        when (branch) {
            0 -> viewModel.viewModelScope.launch { loadCashout(viewModel) }
            // Branches 1 and 2 both set smsVerified to null; any other number, negatives included,
            // resets the whole state.
            1 -> viewModel.smsVerified.value = null
            2 -> viewModel.smsVerified.value = null
            else -> viewModel.resetState()
        }
    }
}
