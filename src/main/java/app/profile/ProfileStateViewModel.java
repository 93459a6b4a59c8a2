package app.profile;

import androidx.lifecycle.e1_2;

import xh.f1_2;
import xh.s1_2;

public final class ProfileStateViewModel extends e1_2 {
    public final s1_2 mutableState = f1_2.c(null);
    /**
     * state is the same object as mutableState, and it starts out null.
     */
    public final s1_2 state = mutableState;
}
