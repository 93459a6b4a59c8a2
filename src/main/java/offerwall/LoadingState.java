package offerwall;

/**
 * Singleton ScreenState value; reuse INSTANCE so every holder shares one object.
 */
public final class LoadingState extends ScreenState {
    public static final LoadingState INSTANCE = new LoadingState();
}
