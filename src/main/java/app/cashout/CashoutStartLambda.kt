/*
 * Wraps the start of the cashout flow as a no-argument function that captures the context, the
 * chosen option and the options response for a later call.
 */
package app.cashout

import android.content.Context
import app.api.GetCashoutOptionsResponse
import app.model2.CashoutOption

internal class CashoutStartLambda(
    private val branch: Int,
    private val cashoutOption: CashoutOption,
    private val paymentInfo: GetCashoutOptionsResponse,
    private val viewModel: CashoutViewModel,
    private val context: Context,
) : () -> Unit {
    /**
     * Every branch, else included, calls startCashoutFlow with the same three arguments, so the
     * branch number does not change what runs; paypalURL is read from the response at each call,
     * not at construction.
     */
    override fun invoke(): Unit =
        when (branch) {
            0 ->
                viewModel.startCashoutFlow(
                    context,
                    cashoutOption,
                    paymentInfo.paypalURL,
                )
            1 ->
                viewModel.startCashoutFlow(
                    context,
                    cashoutOption,
                    paymentInfo.paypalURL,
                )
            2 ->
                viewModel.startCashoutFlow(
                    context,
                    cashoutOption,
                    paymentInfo.paypalURL,
                )
            else ->
                viewModel.startCashoutFlow(
                    context,
                    cashoutOption,
                    paymentInfo.paypalURL,
                )
        }
}
