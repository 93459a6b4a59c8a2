/*
 * Stateless AdState case, shared through its single INSTANCE object.
 */
package offerwall;

public final class ClosedState extends AdState {
    public static final ClosedState INSTANCE = new ClosedState();
}
