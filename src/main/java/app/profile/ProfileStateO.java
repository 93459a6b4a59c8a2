/*
 * Field-less ProfileState subtype exposed only as the INSTANCE constant.
 */
package app.profile;

public final class ProfileStateO extends ProfileState {
    public static final ProfileStateO INSTANCE = new ProfileStateO();
}
