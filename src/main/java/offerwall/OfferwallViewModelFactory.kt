/*
 * Builds OfferwallViewModel for ViewModelProvider, passing it the two stored dependencies. Any
 * requested class that OfferwallViewModel is not assignable to throws IllegalArgumentException.
 */
package offerwall

import androidx.lifecycle.ViewModelProvider
import app.cashout.ui.ScreenContent

class OfferwallViewModelFactory(private val sharedViewModel: ScreenStateViewModel, private val surgeViewModel:  ScreenContent) : ViewModelProvider.Factory {
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(OfferwallViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return OfferwallViewModel(sharedViewModel, surgeViewModel) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
