/*
 * Two Visibility instances, visible and hidden, that are told apart by identity.
 */
package app.core;

public final class Visibility extends BaseVisibility {
    public static final Visibility visible = new Visibility();
    public static final Visibility hidden = new Visibility();
}
