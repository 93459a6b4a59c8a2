/*
 * Refreshes the user session and IP; it is launched once from CashoutViewModel2's init.
 */
package app.cashout

import unnamed.ApiClient

internal suspend fun CashoutViewModel2.prefetchCoroutine() {
    ApiClient.updateUserSessionAndIp()
}
