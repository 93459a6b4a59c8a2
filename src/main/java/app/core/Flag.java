/*
 * Two Flag instances, enabled and disabled, that are told apart by identity.
 */
package app.core;

public final class Flag extends BaseFlag {
    public static final Flag enabled = new Flag();
    public static final Flag disabled = new Flag();
}
