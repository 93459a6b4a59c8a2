/*
 * Exception carrying an HTTP status code and optional error body; failures with no HTTP status get
 * the code -998.
 */
package net;

public final class HttpStatusException extends Exception {
    public String errorBody;
    public final int statusCode;

    public HttpStatusException(String str) {
        super(str);
        this.statusCode = -998;
    }

    public HttpStatusException(String str, int i) {
        super("Http Error");
        this.statusCode = i;
        // Only this constructor sets errorBody, the others leave it null, and its message is
        // always "Http Error".
        this.errorBody = str;
    }

    public HttpStatusException(Exception exc) {
        super("Exception", exc);
        this.statusCode = -998;
    }

    public final String toString() {
        return "HttpStatusException{code=" + this.statusCode + ", errorBody='" + this.errorBody + "'}'" + super.toString();
    }
}
