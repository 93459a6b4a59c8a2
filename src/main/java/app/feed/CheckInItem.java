/*
 * Feed entry with the title "CheckIn" that carries CheckIn data and a fixed icon id.
 */
package app.feed;

import app.model2.CheckIn;

public final class CheckInItem extends FeedItem {

    public final CheckIn checkInData;

    public CheckInItem(CheckIn checkInData) {
        super("CheckIn", 2131230840);
        this.checkInData = checkInData;
    }
}
