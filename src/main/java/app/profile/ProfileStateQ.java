/*
 * Stateless ProfileState subtype with one shared INSTANCE created at class load.
 */
package app.profile;

public final class ProfileStateQ extends ProfileState {
    public static final ProfileStateQ INSTANCE = new ProfileStateQ();
}
