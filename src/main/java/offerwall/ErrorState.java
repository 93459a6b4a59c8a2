package offerwall;

/**
 * Singleton ScreenState value; reuse INSTANCE so every holder shares one object.
 */
public final class ErrorState extends ScreenState {
    public static final ErrorState INSTANCE = new ErrorState();
}
