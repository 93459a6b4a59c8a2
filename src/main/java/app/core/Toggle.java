/*
 * Two Toggle instances, on and off, that are told apart by identity.
 */
package app.core;

public final class Toggle extends BaseToggle {
    public static final Toggle on = new Toggle();
    public static final Toggle off = new Toggle();
}
