package app.phone;

import async.ResultCallback;
import flows.EventCollector;
import k4.o_2;
import wg.w_2;

public final class SplashEventEmitter implements EventCollector {
    public final boolean showSplashRoute;
    public final o_2 navigator;

    public SplashEventEmitter(boolean showSplashRoute, o_2 navigator) {
        this.showSplashRoute = showSplashRoute;
        this.navigator = navigator;
    }

    @Override
    public final Object emit(Object obj, ResultCallback callback) {
        // Input that is not a SplashEvent throws ClassCastException. Null and other SplashEvent
        // types do nothing.
        if ((SplashEvent) obj instanceof SplashRequested) {
            // Fixed at construction. It picks between navigating to "splash_route" and calling
            // l().
            if (this.showSplashRoute) {
                this.navigator.i("splash_route", NavigationLambda.SPLASH_ROUTE_BUILDER);
            } else {
                this.navigator.l();
            }
        }
        // Every path returns w_2.a.
        return w_2.a;
    }
}
