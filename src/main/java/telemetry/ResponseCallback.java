/*
 * Receives the HttpResult of a request, or the exception that prevented one.
 */
package telemetry;

public interface ResponseCallback {
    void onResult(HttpResult result);
    void onError(Exception exception);
}
