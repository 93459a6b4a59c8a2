/*
 * ProfileState variant without fields, reached through the static INSTANCE.
 */
package app.profile;

public final class ProfileStateR extends ProfileState {
    public static final ProfileStateR INSTANCE = new ProfileStateR();
}
