package app.core2;

/**
 * Reaches the app's shared tracker and preferences from anywhere.
 */
public final class ProtoEnumMap {
    /**
     * This throws instead of returning null while MixpanelTracker.instance is unset, so callers
     * need no null check.
     */
    public static MixpanelTracker getSharedOptions() {
        MixpanelTracker sharedInstance = MixpanelTracker.instance;
        if (sharedInstance == null) {
            throw new IllegalStateException("Shared instance has not been initialized.");
        }
        return sharedInstance;
    }

    /**
     * This throws instead of returning null while the shared SharedPreferencesHelper is unset, so
     * callers need no null check.
     */
    public static SharedPreferencesHelper getSharedConsent() {
        SharedPreferencesHelper sharedInstance = SharedPreferencesHelper.sharedInstance;
        if (sharedInstance == null) {
            throw new IllegalStateException("Shared instance has not been initialized.");
        }
        return sharedInstance;
    }
}
