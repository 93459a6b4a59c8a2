/*
 * Two tap handlers answer a daily poll boost offer. The first resets view-model state, hands
 * Available to EventSender in a new viewModelScope coroutine and logs an Accepted response. The
 * second only resets state and logs Rejected. Both send the same analytics event with the poll's
 * fields, the view model's analytics properties and the boost amounts.
 */
package offerwall

import androidx.lifecycle.viewModelScope
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.model2.DailyPoll
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class DailyPollBoostAction(
    private val viewModel: OfferwallViewModel,
    private val dailyPoll: DailyPoll,
    private val boostRevenueDollars: Ref.FloatRef,
    private val boostCents: Ref.IntRef,
) : () -> Unit {
    override fun invoke() {
        viewModel.resetState()
        viewModel.viewModelScope.launch {
            // The coroutine is launched and not awaited, so the analytics event below is sent
            // without waiting for EventSender.
            EventSender(viewModel, Available)()
        }
        // Boost amounts are read from the shared Ref holders at tap time, so they are the values
        // last written there. The response map is added last, so its keys replace any same-named
        // keys from the poll or the properties.
        ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.DailyPollBoostResponsed,
            dailyPoll.toJson() + viewModel.getAnalyticsProperties() + mapOf(
                "Response" to "Accepted",
                "Boost Revenue Dollars" to boostRevenueDollars.element,
                "Boost Cents" to boostCents.element,
            ),
        )
    }
}

internal class DailyPollBoostAction2(
    private val viewModel: OfferwallViewModel,
    private val dailyPoll: DailyPoll,
    private val boostRevenueDollars: Ref.FloatRef,
    private val boostCents: Ref.IntRef,
) : () -> Unit {
    override fun invoke() {
        viewModel.resetState()
        ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.DailyPollBoostResponsed,
            dailyPoll.toJson() + viewModel.getAnalyticsProperties() + mapOf(
                "Response" to "Rejected",
                "Boost Revenue Dollars" to boostRevenueDollars.element,
                "Boost Cents" to boostCents.element,
            ),
        )
    }
}
