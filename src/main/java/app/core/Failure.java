/*
 * Abstract base that keeps an unchangeable Throwable cause for its concrete failure types.
 */
package app.core;

public abstract class Failure {
    public final Throwable cause;

    public Failure(Throwable cause) {
        this.cause = cause;
    }
}
