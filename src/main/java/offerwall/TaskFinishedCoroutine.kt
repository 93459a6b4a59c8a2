/*
 * Handles the first completed offer at most once: it opens its offer details, stores its
 * firestoreId in the consent preferences and logs TaskFinished.
 */
package offerwall

import androidx.lifecycle.viewModelScope
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class TaskFinishedCoroutine(
    private val viewModel: OfferwallViewModel,
)  {
    suspend fun run(): kotlin.Unit = coroutineScope {
        // Only the first completed offer is checked: if its firestoreId is null or already stored,
        // run returns without logging, even when later offers are new.
        val offer = TasksRepository.getTasks()?.completedOffers?.firstOrNull()
            ?.takeIf { offer ->
                offer.firestoreId?.let {
                    !ProtoEnumMap.getSharedConsent().hasKey(it)
                } ?: false
            }
            ?.also {
                val details = OfferDetails(it)
                viewModel.viewModelScope.launch {
                    OfferDetailsCoroutine(viewModel, details).run()
                }
                // firestoreId is non-null here because takeIf dropped offers without one; storing
                // it makes the next run skip this offer.
                ProtoEnumMap.getSharedConsent().preferences.edit()
                    .putBoolean(it.firestoreId!!, true)
                    .apply()
            } ?: return@coroutineScope
        ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.TaskFinished,
            offer.toJson() + viewModel.getAnalyticsProperties(),
        )
    }
}
