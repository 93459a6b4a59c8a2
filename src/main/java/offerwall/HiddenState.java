package offerwall;

/**
 * Singleton AdState value; reuse INSTANCE so every holder shares one object.
 */
public final class HiddenState extends AdState {
    public static final HiddenState INSTANCE = new HiddenState();
}
