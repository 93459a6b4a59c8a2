package poll;

import androidx.lifecycle.ViewModel;

import state.MutableState;
import state.ReadonlyState;
import state.StateFlows;

public final class ScreenViewModel extends ViewModel {
    /**
     * Holds null until something sets it.
     */
    public final MutableState state = StateFlows.create(null);
    /**
     * Field initializers run in order, so state exists before uiState wraps it.
     */
    public final ReadonlyState uiState = new ReadonlyState(this.state);

    public ScreenViewModel() {
        System.out.println((Object) "DailyPollScreenViewModel init");
    }
}
