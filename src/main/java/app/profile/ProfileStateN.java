/*
 * Stateless ProfileState variant whose shared object is the INSTANCE constant.
 */
package app.profile;

public final class ProfileStateN extends ProfileState {
    public static final ProfileStateN INSTANCE = new ProfileStateN();
}
