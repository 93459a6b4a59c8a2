/*
 * Parses a notification type from its constant name. Names that match no constant resolve to
 * Unknown rather than throwing, unlike valueOf.
 */
package com.priralio.android.profile.models;

public enum UserNotificationType {
    CashoutProcessed,
    QuickSurvey,
    SweepstakeReminder,
    SweepstakeSurvey,
    SweepstakeWon,
    Unknown;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        public final UserNotificationType create(String str) {
            for (UserNotificationType userNotificationType : UserNotificationType.values()) {
                // Case-sensitive: "quickSurvey" does not match QuickSurvey.
                if (userNotificationType.name().equals(str)) {
                    return userNotificationType;
                }
            }
            // Also reached for null, since name().equals(null) is false.
            return Unknown;
        }
    }
}
