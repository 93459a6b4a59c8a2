package app.cashout

import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.model2.User
import unnamed.ApiClient

/** Fetches the cashout options, stores them on [vm].`earningsState`, and when
 *  they are present logs **"Cashout Loaded"** ({Current Earnings, Popular Count, All Count}). */
suspend fun loadCashout(vm: CashoutViewModel) {
    val response = ApiClient.getCashoutOptions()
    // The state is set even when the response is null, which clears earlier options; the event is
    // logged only for a non-null response.
    vm.earningsState.value = response
    if (response != null) {
        ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.CashoutLoaded, mapOf(
            "Current Earnings" to User.DEFAULT.currentEarningsCents,
            "Popular Count" to response.popularCashoutModels.size,
            "All Count" to response.allCashoutModels.size))
    }
}
