/*
 * Holds the current daily poll in a state flow that starts as null and exposes it read-only as
 * uiState; construction prints a message to standard output.
 */
package poll;

import androidx.lifecycle.ViewModel;

import app.model2.DailyPoll;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ScreenViewModel extends ViewModel {
    public final MutableStateFlow<DailyPoll> state = StateFlowKt.MutableStateFlow(null);
    /**
     * Observers read through this view, so only code holding state can publish a new poll.
     */
    public final StateFlow<DailyPoll> uiState = FlowKt.asStateFlow(this.state);

    public ScreenViewModel() {
        System.out.println((Object) "DailyPollScreenViewModel init");
    }
}
