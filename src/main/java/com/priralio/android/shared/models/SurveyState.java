/*
 * Models a survey's lifecycle state, live or finished with a reward outcome, parsed from its
 * constant name with Unknown as fallback.
 */
package com.priralio.android.shared.models;

public enum SurveyState {
    FinishedFullReward,
    FinishedNoReward,
    FinishedPartialReward,
    FinishedSubsidizedReward,
    Live,
    Unknown;

    public static final Companion Companion = new Companion();

    public static SurveyState create(String str) {
        return Companion.create(str);
    }

    public static final class Companion {
        private Companion() {}

        public final SurveyState create(String str) {
            for (SurveyState surveyState : SurveyState.values()) {
                // Only the exact constant name matches; "Finished" alone yields Unknown.
                if (surveyState.name().equals(str)) {
                    return surveyState;
                }
            }
            // Covers null and unrecognised values.
            return Unknown;
        }
    }
}
