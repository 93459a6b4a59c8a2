package referral

import app.navigation.NavEventCollector
import k4.o_2

suspend fun co_StateCollector(
    viewModel: ReferralsViewModel,
    sink: o_2
) {
    // Suspends until the events flow ends, passing each event through NavEventCollector.
    val collector = NavEventCollector(sink, 4)
    viewModel.events.collect(collector)
}
