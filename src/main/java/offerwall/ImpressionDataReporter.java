/*
 * Listens for ironSource impression callbacks and forwards each one as a
 * RewardedVideoImpressionDataDidSucceed analytics event. The event properties start from the view
 * model's getAnalyticsProperties map and are extended with thirteen labelled impression fields
 * when impression data is present. The tracker is fetched from ProtoEnumMap.getSharedOptions on
 * every callback rather than held in a field.
 */
package offerwall;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import app.core2.AnalyticsEvent;
import app.core2.MixpanelTracker;
import app.core2.ProtoEnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ImpressionDataReporter implements ImpressionDataListener {
   public final OfferwallViewModel viewModel;

   public ImpressionDataReporter(OfferwallViewModel viewModel) {
      super();
      this.viewModel = viewModel;
   }

   public void onImpressionSuccess(ImpressionData impressionData) {
      MixpanelTracker tracker = ProtoEnumMap.getSharedOptions();
      AnalyticsEvent event = AnalyticsEvent.RewardedVideoImpressionDataDidSucceed;
      // Base properties are read fresh on each impression, so they reflect the view model at
      // callback time.
      Map properties = this.viewModel.getAnalyticsProperties();
      Map impressionProperties;
      // Null impression data still sends the event. It then carries the view model's properties
      // combined with MapsKt.emptyMap().
      if (impressionData == null) {
         impressionProperties = MapsKt.emptyMap();
      } else {
         // One labelled pair per ImpressionData getter; each getter's return value goes in
         // unchanged, with revenue and lifetime revenue kept as Double.
         Pair[] pairs = new Pair[13];
         String value = impressionData.getAuctionId();
         pairs[0] = new Pair("IS Impression Data Auction Id", value);
         value = impressionData.getAdUnit();
         pairs[1] = new Pair("IS Impression Data Ad Unit", value);
         value = impressionData.getAdNetwork();
         pairs[2] = new Pair("IS Impression Data Ad Network", value);
         value = impressionData.getInstanceName();
         pairs[3] = new Pair("IS Impression Data Instance Name", value);
         value = impressionData.getInstanceId();
         pairs[4] = new Pair("IS Impression Data Instance Id", value);
         value = impressionData.getCountry();
         pairs[5] = new Pair("IS Impression Data Country", value);
         value = impressionData.getPlacement();
         pairs[6] = new Pair("IS Impression Data Placement", value);
         Double amount = impressionData.getRevenue();
         pairs[7] = new Pair("IS Impression Data Revenue", amount);
         value = impressionData.getPrecision();
         pairs[8] = new Pair("IS Impression Data Precision", value);
         value = impressionData.getAb();
         pairs[9] = new Pair("IS Impression Data AB", value);
         value = impressionData.getSegmentName();
         pairs[10] = new Pair("IS Impression Data Segment Name", value);
         amount = impressionData.getLifetimeRevenue();
         Pair pair = new Pair("IS Impression Data Lifetime Revenue", amount);
         pairs[11] = pair;
         value = impressionData.getEncryptedCPM();
         pair = new Pair("IS Impression Data Encrypted CPM", value);
         pairs[12] = pair;
         // MapsKt.mapOf keeps pair order; a repeated key would keep only its last value, but all
         // thirteen labels here differ.
         impressionProperties = MapsKt.mapOf(pairs);
      }

      // MapsKt.plus builds a new map where impression fields win over view-model properties with
      // the same key, e.g. an existing "IS Impression Data Country" entry would be replaced.
      Map merged = MapsKt.plus(properties, impressionProperties);
      tracker.trackEvent(event, merged);
   }
}
