package offerwall;

/**
 * Singleton ScreenState value; reuse INSTANCE so every holder shares one object.
 */
public final class IdleState extends ScreenState {
    public static final IdleState INSTANCE = new IdleState();
}
