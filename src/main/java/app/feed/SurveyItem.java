/*
 * Feed entry "Survey" holding Survey data; its icon id matches WatchItem's.
 */
package app.feed;

import app.model2.Survey;

public final class SurveyItem extends FeedItem {

    public final Survey surveyData;

    public SurveyItem(Survey surveyData) {
        super("Survey", 2131231156);
        this.surveyData = surveyData;
    }
}
