/*
 * Sets smsVerified on the view model to true for kind 0 and false for kind 1; any other kind calls
 * resetState.
 */
package app.cashout

class FlagUpdater(private val viewModel: app.cashout.CashoutViewModel2, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.smsVerified.value = true
            1 -> viewModel.smsVerified.value = false
            else -> viewModel.resetState()
        }
    }
}
