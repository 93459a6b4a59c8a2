/*
 * Feed entry "FeaturePlacement" holding an Offer; it uses the same icon id as DailyPollItem.
 */
package app.feed;

import app.model2.Offer;

public final class FeaturePlacementItem extends FeedItem {

    public final Offer featureData;

    public FeaturePlacementItem(Offer featureData) {
        super("FeaturePlacement", 2131231163);
        this.featureData = featureData;
    }
}
