package com.priralio.android.quickSurvey.models;

import java.util.Map;

/**
 * Common shape for quick-survey questions; the format tells callers which concrete kind of
 * question they hold.
 */
public interface QSBaseQuestionInterface {
    SurveyQuestionFormat getFormat();

    String getQuestionText();

    Map<String, Object> toJson();
}
