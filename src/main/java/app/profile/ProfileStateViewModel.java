package app.profile;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * View model holding one flow that starts as null. state refers to the same object as
 * mutableState, so a value set through either one is seen through both.
 */
public final class ProfileStateViewModel extends ViewModel {
    public final MutableStateFlow<Object> mutableState = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow<Object> state = mutableState;
}
