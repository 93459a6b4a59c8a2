package app.feed;

public abstract class FeedItem {

    public final String title;

    public final int iconRes;

    /**
     * Base for feed entries: a fixed title label and an icon resource id passed in by each
     * subclass.
     */
    public FeedItem(String str, int i) {
        this.title = str;
        this.iconRes = i;
    }

    /** The preference key that records this feed type's tutorial as shown. */
    public String getKey() {
        return "TUTORIAL_" + title;
    }
}
