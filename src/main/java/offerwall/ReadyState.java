/*
 * Stateless FlagState case, used through its shared INSTANCE.
 */
package offerwall;

public final class ReadyState extends FlagState {
    public static final ReadyState INSTANCE = new ReadyState();
}
