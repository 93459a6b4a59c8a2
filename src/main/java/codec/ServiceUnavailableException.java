package codec;

/**
 * Exception for an unavailable service, holding the status code parsed from the
 * given text, or 0 if the text is not a number.
 */
public final class ServiceUnavailableException extends Exception {

    public final int statusCode;

    public ServiceUnavailableException(String message) {
        // The message is always "Service Unavailable". The argument only feeds statusCode.
        super("Service Unavailable");
        int tempStatusCode;
        try {
            // Null, empty or non-numeric text, and numbers outside int range, all give 0.
            tempStatusCode = Integer.parseInt(message);
        } catch (NumberFormatException unused) {
            tempStatusCode = 0;
        }
        this.statusCode = tempStatusCode;
    }


}
