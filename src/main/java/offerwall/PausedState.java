/*
 * Stateless AdState case, shared via the INSTANCE field.
 */
package offerwall;

public final class PausedState extends AdState {
    public static final PausedState INSTANCE = new PausedState();
}
