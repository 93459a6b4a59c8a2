/*
 * A callback that first clears the offer details in the view model. It then launches a coroutine
 * in the view model's scope that runs one of several wrappers around onAction, chosen by index.
 * Indexes 1 and 2 wait 500 ms before calling onAction. The work runs in viewModelScope, so it is
 * cancelled if the view model is cleared first.
 */
package offerwall

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class OfferwallLaunchAction(private val offerwallViewModel: OfferwallViewModel, private val onAction: () -> Unit, private val index: Int) : () -> Unit {
    override fun invoke() {
        offerwallViewModel.clearOfferDetails()
        // Any index above 7, or a negative one, falls through to the last wrapper.
        when (index) {
            0 -> offerwallViewModel.viewModelScope.launch { DelayedInvokeCoroutine(onAction)(this) }
            1 -> offerwallViewModel.viewModelScope.launch { DelayedInvokeAction(onAction).run() }
            2 -> offerwallViewModel.viewModelScope.launch { DelayedRetryAction(onAction).run() }
            3 -> offerwallViewModel.viewModelScope.launch { DelayedCallbackA(onAction)() }
            4 -> offerwallViewModel.viewModelScope.launch { DelayedCallbackB(onAction)() }
            5 -> offerwallViewModel.viewModelScope.launch { DelayedCallbackC(onAction)() }
            6 -> offerwallViewModel.viewModelScope.launch { DelayedCallbackD(onAction)() }
            7 -> offerwallViewModel.viewModelScope.launch { DelayedCallbackE(onAction)() }
            else -> offerwallViewModel.viewModelScope.launch { DelayedCallbackF(onAction)() }
        }
    }
}
