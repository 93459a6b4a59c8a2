/*
 * Builds CashoutViewModel2 instances bound to one cashout option for a ViewModelProvider.
 */
package app.cashout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.model2.CashoutOption

class CashoutViewModelFactory(
    private val cashoutOption: CashoutOption,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts CashoutViewModel2 or any supertype of it; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(CashoutViewModel2::class.java)) {
            return CashoutViewModel2(cashoutOption) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
