/*
 * Stateless SdkState case, used through its shared INSTANCE.
 */
package offerwall;

public final class NoneState extends SdkState {
    public static final NoneState INSTANCE = new NoneState();
}
