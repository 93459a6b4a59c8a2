/*
 * Bundles an HTTP status code, response body and optional failure; NetworkClient.handleResponse
 * checks the failure first, then the body, then the code.
 */
package net;

public final class HttpResult {
    public final int code;
    public final HttpStatusException errorResponse;
    public final String response;

    public HttpResult(int i, String str, HttpStatusException httpStatusException) {
        this.code = i;
        this.response = str;
        this.errorResponse = httpStatusException;
    }

    public final String toString() {
        // Headers are always printed as null.
        return "Result{code=" + this.code + ", response='" + this.response + "', errorResponse=" + this.errorResponse + ", headers=" + null + '}';
    }
}
