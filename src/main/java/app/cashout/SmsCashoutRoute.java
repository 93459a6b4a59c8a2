/*
 * Single shared route; collector kind 0 navigates to sms_cashout on it.
 */
package app.cashout;

public final class SmsCashoutRoute extends CashoutRoute {

	public static final SmsCashoutRoute INSTANCE = new SmsCashoutRoute();
}
