/*
 * Renders one section of the cashout screen, picked by the branch number, and passes the same
 * state holder to whichever composable it calls.
 */
package app.cashout

import androidx.compose.runtime.Composable
import k4.o_2

internal class CashoutComposable2(
    private val branch: Int,
    private val stateHolder: o_2,
) {
    @Composable
    fun render(): Unit =
        when (branch) {
            0 -> CashoutPage(stateHolder)
            1 -> CashoutDetails(stateHolder)
            2 -> CashoutSummary(stateHolder)
            // Branches 3, 4 and 5 all render the header, and any number below 0 or above 8 falls
            // through to the receipt.
            3 -> CashoutHeader(stateHolder)
            4 -> CashoutHeader(stateHolder)
            5 -> CashoutHeader(stateHolder)
            6 -> CashoutSmsPrompt(stateHolder)
            7 -> CashoutPaymentPicker(stateHolder)
            8 -> CashoutAmountField(stateHolder)
            else -> CashoutReceipt(stateHolder)
        }
}
