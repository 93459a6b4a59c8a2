/*
 * Classifies surveys and turns each type into a display label. Parsing goes through the Companion
 * by exact name, with Unknown as fallback.
 */
package com.priralio.android.shared.models;

public enum SurveyType {
    None,
    Short,
    Hot,
    HighPaying,
    Unknown;

    public static final Companion Companion = new Companion();

    public static SurveyType create(String str) {
        return Companion.create(str);
    }

    /**
     * Returns a fixed label for three types; every other type shares the generic label below.
     */
    public final String toDescription() {
        switch (this) {
            case Short:
                return "Short Survey";
            case Hot:
                return "Hot Survey";
            case HighPaying:
                return "High-paying Survey";
            // None and Unknown both show "Trending Survey", so a failed parse still renders a
            // label.
            default:
                return "Trending Survey";
        }
    }

    public static final class Companion {
        private Companion() {}

        public final SurveyType create(String str) {
            for (SurveyType surveyType : SurveyType.values()) {
                // Case-sensitive: "highpaying" becomes Unknown, which then displays as "Trending
                // Survey".
                if (surveyType.name().equals(str)) {
                    return surveyType;
                }
            }
            return Unknown;
        }
    }
}
