/*
 * Field-less ProfileState subtype reached through its single shared INSTANCE.
 */
package app.profile;

public final class ProfileStateL extends ProfileState {
    public static final ProfileStateL INSTANCE = new ProfileStateL();
}
