/*
 * Maps a stored or received name to a notification frequency level. Unlike the survey enums,
 * unmatched input resolves to a real level rather than a sentinel.
 */
package com.priralio.android.profile.models;

public enum UserNotificationFrequency {
    None,
    Low,
    Medium,
    High;

    /**
     * The single Companion instance holds the lookup, so callers use
     * UserNotificationFrequency.Companion.create(...).
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        // Falls back to Medium when no constant has the given name
        public final UserNotificationFrequency create(String str) {
            for (UserNotificationFrequency userNotificationFrequency : UserNotificationFrequency.values()) {
                // Matching is exact and case-sensitive: "medium" or null finds nothing and ends at
                // the Medium fallback.
                if (userNotificationFrequency.name().equals(str)) {
                    return userNotificationFrequency;
                }
            }
            return Medium;
        }
    }
}
