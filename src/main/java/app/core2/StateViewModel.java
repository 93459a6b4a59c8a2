/*
 * Holds one shared state object for subclasses, with readOnlyState wrapping that same object;
 * resetState passes null to it through j.
 */
package app.core2;

import androidx.lifecycle.e1_2;

import xh.a1_2;
import xh.f1_2;
import xh.s1_2;

public abstract class StateViewModel extends e1_2 {
    public final s1_2 state = f1_2.c(null);
    public final a1_2 readOnlyState = new a1_2(state);

    public final void resetState() {
        state.j(null);
    }
}
