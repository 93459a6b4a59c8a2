/*
 * Gives access to one shared DefaultsHolder: load forwards to the SharedCompanion held in
 * defaults. sharedInstance is volatile, so a write from one thread is visible to others.
 */
package app.core2;

import app.model2.Client;
import app.shared2.SharedCompanion;

public final class DefaultsHolder {
    public static volatile DefaultsHolder sharedInstance;
    public static final SharedCompanion defaults = new SharedCompanion(29, 0);

    /**
     * The shared instance, made on first use.
     */
    public static DefaultsHolder load() {
        return defaults.load();
    }

    public DefaultsHolder() {
        Client client = Client.Eureka;
    }
}
