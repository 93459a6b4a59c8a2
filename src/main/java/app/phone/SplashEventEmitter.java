/*
 * Collects SplashEvent values from a flow and turns each SplashRequested into one navigation step
 * on the NavController given at construction. Other event types cause no navigation call, and emit
 * finishes without suspending, so the continuation is never used.
 */
package app.phone;

import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;

public final class SplashEventEmitter implements FlowCollector<SplashEvent> {
    public final boolean showSplashRoute;
    public final NavController navigator;

    public SplashEventEmitter(boolean showSplashRoute, NavController navigator) {
        this.showSplashRoute = showSplashRoute;
        this.navigator = navigator;
    }

    @Override
    public final Object emit(SplashEvent obj, Continuation<? super Unit> callback) {
        if (obj instanceof SplashRequested) {
            // Fixed at construction. It picks between navigating to "splash_route" and calling
            // popBackStack().
            if (this.showSplashRoute) {
                // The second argument is the shared NavigationLambda ARG_3 value, cast to
                // Function1 for navigate.
                this.navigator.navigate("splash_route", (Function1) NavigationLambda.Companion.getARG_3());
            } else {
                this.navigator.popBackStack();
            }
        }
        // Every path returns Unit.
        return Unit.INSTANCE;
    }
}
