/*
 * ProfileState subtype with no fields, used through one static INSTANCE.
 */
package app.profile;

public final class ProfileStateM extends ProfileState {
    public static final ProfileStateM INSTANCE = new ProfileStateM();
}
