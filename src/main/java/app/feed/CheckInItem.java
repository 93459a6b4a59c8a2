package app.feed;

import model.CheckInData;

public final class CheckInItem extends FeedItem {

    public final CheckInData checkInData;

    /**
     * Title and icon id are constants. Only the check-in payload varies.
     */
    public CheckInItem(CheckInData checkInData) {
        super("CheckIn", 2131230840);
        this.checkInData = checkInData;
    }
}
