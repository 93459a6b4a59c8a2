/*
 * Deferred storage update for one finished request. Code 0, posted by onRequestFailure, calls
 * storeRequest; any other code, posted as 1 by onRequestSuccess, calls deleteRequest.
 */
package app.analytics;

public final class NetworkRunnable implements Runnable {
    public final int type;
    public final NetworkResponseHandler handler;
    public final io.bidmachine.analytics.tracker.network.e_2 request;

    public NetworkRunnable(NetworkResponseHandler networkResponseHandler,
            io.bidmachine.analytics.tracker.network.e_2 request, int type) {
        this.type = type;
        this.handler = networkResponseHandler;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                NetworkResponseHandler.storeRequest(this.handler, this.request);
                return;
            default:
                NetworkResponseHandler.deleteRequest(this.handler, this.request);
                return;
        }
    }
}
