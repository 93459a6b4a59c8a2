/*
 * ProfileState variant carrying no data, referenced through its INSTANCE singleton.
 */
package app.profile;

public final class ProfileStateP extends ProfileState {
    public static final ProfileStateP INSTANCE = new ProfileStateP();
}
