/*
 * Feed entry "DailyPoll" without payload; its tutorial key is TUTORIAL_DailyPoll.
 */
package app.feed;

public final class DailyPollItem extends FeedItem {

    public DailyPollItem() {
        super("DailyPoll", 2131231163);
    }
}
