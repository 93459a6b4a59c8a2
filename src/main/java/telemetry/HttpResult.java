/*
 * Bundles an HTTP status code, response body and optional error; codes from 200 to 299 count as
 * success, so 204 succeeds and 300 does not.
 */
package telemetry;

/**
 * Http Result data wrapper .
 *
 */
public final class HttpResult {
    public final int code;
    public final String response;
    public final HttpStatusException error;

    public HttpResult(final int code, final String response,
                      final HttpStatusException error) {
        this.code = code;
        this.response = response;
        this.error = error;
    }

    public final boolean isSuccess() {
        return (code >= 200 && code < 300);
    }

    @Override
    public final String toString() {
        // The headers entry always prints null.
        return "Result{" +
                "code=" + code +
                ", response='" + response + '\'' +
                ", errorResponse=" + error +
                ", headers=" + null +
                '}';
    }
}
