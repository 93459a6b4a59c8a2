/*
 * Identifies which source a survey model came from, parsed by exact name through the Companion,
 * with Unknown as the catch-all.
 */
package com.priralio.android.shared.models;

public enum SurveyModelSource {
    GRL,
    Legacy,
    Lucid,
    LucidLink,
    Prodege,
    OpenLabs,
    Eureka,
    Research,
    Onboarding,
    Unknown;

    public static final Companion Companion = new Companion();

    /**
     * Shortcut to Companion.create for static-style calls.
     */
    public static SurveyModelSource create(String str) {
        return Companion.create(str);
    }

    public static final class Companion {
        private Companion() {}

        public final SurveyModelSource create(String str) {
            for (SurveyModelSource surveyModelSource : SurveyModelSource.values()) {
                // Whole-name equality keeps "Lucid" and "LucidLink" distinct; "LUCID" matches
                // neither.
                if (surveyModelSource.name().equals(str)) {
                    return surveyModelSource;
                }
            }
            // Returned for null or unmatched input.
            return Unknown;
        }
    }
}
