/*
 * Receives ironSource's initialisation-complete callback, prints a line to standard output,
 * optionally runs ironSource's integration checks, and reports a
 * RewardedVideoDidCompleteInitialization analytics event carrying the view model's analytics
 * properties.
 */
package offerwall;

import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import app.core2.AnalyticsEvent;
import app.core2.MixpanelTracker;
import app.core2.ProtoEnumMap;
import java.util.LinkedHashMap;

public final class SdkInitListener implements InitializationListener {
   public final boolean testSuiteEnabled;
   public final Context context;
   public final OfferwallViewModel viewModel;

   public SdkInitListener(boolean testSuiteEnabled, Context context, OfferwallViewModel viewModel) {
      super();
      this.testSuiteEnabled = testSuiteEnabled;
      this.context = context;
      this.viewModel = viewModel;
   }

   public void onInitializationComplete() {
      String message = "Iron source initialized";
      System.out.println(message);
      // Only when testSuiteEnabled was passed true: validateIntegration runs before
      // launchTestSuite, both with the stored context.
      if (this.testSuiteEnabled) {
         Context context = this.context;
         IntegrationHelper.validateIntegration(context);
         IronSource.launchTestSuite(context);
      }

      MixpanelTracker tracker = ProtoEnumMap.getSharedOptions();
      AnalyticsEvent event = AnalyticsEvent.RewardedVideoDidCompleteInitialization;
      // Properties are read at callback time, so later view-model changes show up in the event.
      java.util.Map properties = this.viewModel.getAnalyticsProperties();
      tracker.trackEvent(event, properties);
   }
}
