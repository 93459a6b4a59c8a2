/*
 * Reacts to the outcome of analytics requests by updating storage for the request's events. a and
 * b do not touch storage inline: they post a NetworkRunnable through a_2.b, with code 1 for a and
 * 0 for b. The runnable then calls deleteRequest, which passes request.h() to storage.a, or
 * storeRequest, which passes it to storage.b.
 */
package app.analytics;

import androidx.annotation.NonNull;

public final class NetworkResponseHandler implements io.bidmachine.analytics.tracker.network.c_2,
        io.bidmachine.analytics.tracker.network.b_2 {
    private final io.bidmachine.analytics.tracker.storage.a_2 storage;

    /**
     * The marker argument is not kept; EventTracker passes null.
     */
    public NetworkResponseHandler(io.bidmachine.analytics.tracker.storage.a_2 storage, AccessMarker marker) {
        this(storage);
    }

    public static void storeRequest(NetworkResponseHandler networkResponseHandler,
            io.bidmachine.analytics.tracker.network.e_2 request) {
        networkResponseHandler.storeEvents(request);
    }

    public static void deleteRequest(NetworkResponseHandler networkResponseHandler,
            io.bidmachine.analytics.tracker.network.e_2 request) {
        networkResponseHandler.deleteEvents(request);
    }

    private NetworkResponseHandler(@NonNull io.bidmachine.analytics.tracker.storage.a_2 storage) {
        this.storage = storage;
    }

    public void onRequestSuccess(io.bidmachine.analytics.tracker.network.e_2 request) {
        io.bidmachine.analytics.a_2.b(new NetworkRunnable(this, request, 1));
    }

    public void onRequestFailure(io.bidmachine.analytics.tracker.network.e_2 request) {
        io.bidmachine.analytics.a_2.b(new NetworkRunnable(this, request, 0));
    }

    private void deleteEvents(io.bidmachine.analytics.tracker.network.e_2 request) {
        try {
            // Storage errors are swallowed here and in storeEvents, so the posted runnable always
            // finishes normally.
            this.storage.a(request.h());
        } catch (Throwable unused) {
        }
    }

    private void storeEvents(io.bidmachine.analytics.tracker.network.e_2 request) {
        try {
            this.storage.b(request.h());
        } catch (Throwable unused) {
        }
    }

    @Override
    public void a(io.bidmachine.analytics.tracker.network.a_2 networkRequest) {
        onRequestSuccess((io.bidmachine.analytics.tracker.network.e_2) networkRequest);
    }

    @Override
    public void b(io.bidmachine.analytics.tracker.network.a_2 networkRequest) {
        onRequestFailure((io.bidmachine.analytics.tracker.network.e_2) networkRequest);
    }
}
