/*
 * Stateless AdState case, referenced through its one INSTANCE.
 */
package offerwall;

public final class OpenState extends AdState {
    public static final OpenState INSTANCE = new OpenState();
}
