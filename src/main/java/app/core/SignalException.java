package app.core;

public final class SignalException extends Exception {
    /**
     * One shared instance, so every throw carries the same object.
     */
    public static final SignalException instance = new SignalException();

    // Shared preallocated instance, so no stack trace is captured
    @Override
    public final Throwable fillInStackTrace() {
        return this;
    }
}
