/*
 * Binds an option to its selection callback as a no-argument action that calls it with that
 * option.
 */
package app.cashout

import app.model2.CashoutOption

/** Passes [summary] to [callback]. */
class ActionInvoker(private val callback: (CashoutOption) -> Unit, private val summary: CashoutOption, private val kind: Int) : () -> Unit {
    override fun invoke() = callback(summary)
}
