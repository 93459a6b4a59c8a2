/*
 * Resolves survey question formats by exact constant name. The static create delegates to the
 * Companion instance, and anything unmatched becomes Unknown.
 */
package com.priralio.android.quickSurvey.models;

public enum SurveyQuestionFormat {
    Checkbox,
    MultipleChoice,
    FreeResponse,
    Date,
    ZipCode,
    Email,
    Password,
    MultipleChoiceScreener,
    CheckboxScreener,
    Unknown;

    public static final Companion Companion = new Companion();

    /**
     * Static entry point so Java callers can skip the Companion field; behaviour is identical.
     */
    public static SurveyQuestionFormat create(String str) {
        return Companion.create(str);
    }

    public static final class Companion {
        private Companion() {}

        public final SurveyQuestionFormat create(String str) {
            for (SurveyQuestionFormat surveyQuestionFormat : SurveyQuestionFormat.values()) {
                // Case-sensitive comparison, so "checkbox" yields Unknown.
                if (surveyQuestionFormat.name().equals(str)) {
                    return surveyQuestionFormat;
                }
            }
            // Null or unrecognised strings end here instead of raising an exception as valueOf
            // would.
            return Unknown;
        }
    }
}
