/*
 * Distinguishes quick surveys from sweepstake surveys, with name-based parsing that degrades to
 * Unknown.
 */
package com.priralio.android.shared.models;

public enum SurveySource {
    QuickSurvey,
    SweepstakeSurvey,
    Unknown;

    public static final Companion Companion = new Companion();

    public static SurveySource create(String str) {
        return Companion.create(str);
    }

    public static final class Companion {
        private Companion() {}

        public final SurveySource create(String str) {
            for (SurveySource surveySource : SurveySource.values()) {
                // Exact, case-sensitive match against each constant name.
                if (surveySource.name().equals(str)) {
                    return surveySource;
                }
            }
            // Null or any other string, such as "quick_survey", lands here.
            return Unknown;
        }
    }
}
