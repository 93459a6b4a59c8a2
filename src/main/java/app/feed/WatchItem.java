/*
 * Feed entry "Watch" with no payload, so getKey returns TUTORIAL_Watch.
 */
package app.feed;

public final class WatchItem extends FeedItem {

    public WatchItem() {
        super("Watch", 2131231156);
    }
}
