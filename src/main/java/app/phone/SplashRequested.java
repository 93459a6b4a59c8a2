package app.phone;

/** Event that asks for the splash navigation to be handled. */
public final class SplashRequested extends SplashEvent {
    /**
     * A stateless singleton. SplashEventEmitter matches it by type, not by identity.
     */
    public static final SplashRequested INSTANCE = new SplashRequested();
}
