/*
 * Exception carrying an HTTP status code and optionally the error response body, with toString
 * showing both before the standard exception text.
 */
package telemetry;

import io.privonor.sdk.PrivonorClientException;

/**
 * Http error code wrapper.
 *
 */

public final class HttpStatusException extends Exception {

    public final int code;
    public String errorBody;

    public HttpStatusException(final String message, final int code) {
        super(message);
        this.code = code;
    }
    public HttpStatusException(final String message, final Exception cause, final int code) {
        super(message,cause);
        this.code = code;
    }

    public HttpStatusException(final PrivonorClientException cause) {
        super(cause);
        // Wrapped client exceptions get the fixed code -998 and no error body.
        this.code = -998;
    }

    public HttpStatusException(final String errorResponse, final int code, final int tempId) {
        super("Http Error");
        this.code = code;
        // This form uses the fixed message "Http Error" and stores the response as the error body.
        this.errorBody = errorResponse;
    }


    @Override
    public final String toString() {
        return "HttpStatusException{" +
                "code=" + code +
                ", errorBody='" + errorBody + '\'' +
                '}' + "'" + super.toString();
    }
}
