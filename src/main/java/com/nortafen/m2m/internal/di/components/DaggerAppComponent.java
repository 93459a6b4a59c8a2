/*
 * Builds the object graph behind AppComponent and fills the analytics-related fields of the
 * objects passed to its inject methods. Builder.build requires an AppModule and creates defaults
 * for the other two modules. It then wraps each module factory in DoubleCheck.provider, so every
 * dependency is created on its first get and the same instance is returned afterwards. Providers
 * are assigned in dependency order, because each factory receives the provider references it needs
 * when it is constructed. Every inject method reads from these shared providers, so all injected
 * objects receive the same AnalyticsManager or Analytics instance.
 */
package com.nortafen.m2m.internal.di.components;

import com.nortafen.m2m.internal.actions.ConfigActionHandler;
import com.nortafen.m2m.internal.actions.DecisionActionHandler;
import com.nortafen.m2m.internal.actions.DisplayInterstitialActionHandler;
import com.nortafen.m2m.internal.actions.PublisherPushActionHandler;
import com.nortafen.m2m.internal.actions.QueueInterstitialActionHandler;
import com.nortafen.m2m.internal.analytics.Analytics;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.di.M2MServiceUtilDependencies;
import com.nortafen.m2m.internal.di.modules.ABTestsModule;
import com.nortafen.m2m.internal.di.modules.ABTestsModule_AbTestLocationNotifyNetTaskFactory;
import com.nortafen.m2m.internal.di.modules.ABTestsModule_AbTestsConfigManagerFactory;
import com.nortafen.m2m.internal.di.modules.ABTestsModule_AbTestsManagerFactory;
import com.nortafen.m2m.internal.di.modules.AnalyticsModule;
import com.nortafen.m2m.internal.di.modules.AnalyticsModule_AnalyticsFactory;
import com.nortafen.m2m.internal.di.modules.AnalyticsModule_AnalyticsManagerFactory;
import com.nortafen.m2m.internal.di.modules.AnalyticsModule_YandexMetricaAnalyticsProviderFactory;
import com.nortafen.m2m.internal.di.modules.AppModule;
import com.nortafen.m2m.internal.di.modules.AppModule_AppContextFactory;
import com.nortafen.m2m.internal.di.modules.AppModule_ConnectivityUtilsFactory;
import com.nortafen.m2m.internal.di.modules.AppModule_DebugUtilsFactory;
import com.nortafen.m2m.internal.di.modules.AppModule_LocalDataFactory;
import com.nortafen.m2m.internal.geofence.FusedApiLocationUpdateRegHandler;
import com.nortafen.m2m.internal.geofence.GeofencingBroadcastReceiver;
import com.nortafen.m2m.internal.geofence.LocationManager;
import com.nortafen.m2m.internal.geofence.LocationUpdatedHandler;
import com.nortafen.m2m.internal.webview.M2MWebView;
import com.nortafen.m2m.internal.webview.M2MWebViewClient;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Hand-written component wiring. Every provider is a raw Provider, so each inject method
 * casts the result of get().
 */
public final class DaggerAppComponent {

  private DaggerAppComponent() {
  }

  /**
   * Has an implicit public constructor. Its providers stay null unless Builder.build assigns them,
   * and any inject call on such an instance throws NullPointerException.
   */
  public static final class AppComponentImpl implements AppComponent {

    /**
     * Because these providers are raw, a factory that yields the wrong type shows up as a
     * ClassCastException only when an inject method runs.
     */
    public Provider appContextProvider;

    /**
     * Passed to the first analytics-provider factory, the A/B tests manager factory and the
     * analytics manager factory.
     */
    public Provider localDataProvider;

    public Provider connectivityUtilsProvider;

    public Provider yandexMetricaAnalyticsProvider;

    public Provider abTestsManagerProvider;

    public Provider analyticsProvider;

    public Provider analyticsManagerProvider;

    /**
     * Read only by the location-notify net task factory.
     */
    public Provider abTestsConfigManagerProvider;

    /**
     * Its instance is not created until the first get, and that get also creates any of its
     * dependencies not yet built.
     */
    public Provider abTestLocationNotifyNetTaskProvider;

    @Override
    public final void inject(M2MWebView m2MWebView) {
      m2MWebView.analyticsManager = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void inject(ConfigActionHandler configActionHandler) {
      // ConfigActionHandler is the only target given Analytics; every other inject method supplies
      // AnalyticsManager.
      configActionHandler.analytics = (Analytics) analyticsProvider.get();
    }

    @Override
    public final void inject(
        QueueInterstitialActionHandler queueInterstitialActionHandler) {
      queueInterstitialActionHandler.analyticsManager = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void inject(DecisionActionHandler decisionActionHandler) {
      // The field is named analytics but receives the AnalyticsManager, as in the
      // display-interstitial and publisher-push handlers.
      decisionActionHandler.analytics = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void inject(
        DisplayInterstitialActionHandler displayInterstitialActionHandler) {
      displayInterstitialActionHandler.analytics = (AnalyticsManager) analyticsManagerProvider
          .get();
    }

    @Override
    public final void inject(
        M2MServiceUtilDependencies m2MServiceUtilDependencies) {
      m2MServiceUtilDependencies.analyticsManager = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void inject(M2MWebViewClient m2MWebViewClient) {
      m2MWebViewClient.analyticsManager = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void inject(LocationUpdatedHandler locationUpdatedHandler) {
      locationUpdatedHandler.analyticsManager = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void inject(LocationManager locationManager) {
      locationManager.analyticsManager = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void inject(
        PublisherPushActionHandler publisherPushActionHandler) {
      publisherPushActionHandler.analytics = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void inject(
        FusedApiLocationUpdateRegHandler.LocationBroadcastReceiver locationBroadcastReceiver) {
      locationBroadcastReceiver.analyticsManager = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void inject(
        GeofencingBroadcastReceiver geofencingBroadcastReceiver) {
      // Both values come from DoubleCheck providers, so every get through the stored dispatcher
      // returns the same net task instance as any other get on
      // abTestLocationNotifyNetTaskProvider.
      geofencingBroadcastReceiver.analyticsManager = (AnalyticsManager) analyticsManagerProvider.get();
      // The receiver gets the provider itself, not an instance
      geofencingBroadcastReceiver.dispatcher = abTestLocationNotifyNetTaskProvider;
    }
  }

  public static final class Builder {

    public AppModule appModule;

    public AnalyticsModule analyticsModule;

    public ABTestsModule abTestsModule;

    /**
     * The int argument is unused; this constructor only delegates to the private no-arg one.
     */
    public Builder(int i) {
      this();
    }

    public final AppComponent build() {
      // AppModule has no default because it carries the Context. The other two modules are created
      // here when left null.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (abTestsModule == null) {
        this.abTestsModule = new ABTestsModule();
      }
      AppComponentImpl component = new AppComponentImpl();

      // Only factories and DoubleCheck wrappers are built here. Each module method runs on the
      // first get of its provider, and later gets return that cached result.
      component.appContextProvider =
          DoubleCheck.provider(
              new AppModule_AppContextFactory(appModule));

      component.localDataProvider =
          DoubleCheck.provider(
              new AppModule_LocalDataFactory(appModule));

      component.connectivityUtilsProvider =
          DoubleCheck.provider(
              new AppModule_ConnectivityUtilsFactory(appModule));

      // Kept as a local because only the next factory takes it.
      Provider debugUtilsProvider =
          DoubleCheck.provider(
              new AppModule_DebugUtilsFactory(appModule));

      // The factory receives the field values as they are at this point, so every provider it
      // takes must already be assigned above. Moving this earlier would pass null.
      component.yandexMetricaAnalyticsProvider =
          DoubleCheck.provider(
              new AnalyticsModule_YandexMetricaAnalyticsProviderFactory(
                  analyticsModule,
                  component.appContextProvider,
                  component.localDataProvider,
                  component.connectivityUtilsProvider,
                  debugUtilsProvider));

      component.abTestsManagerProvider =
          DoubleCheck.provider(
              new ABTestsModule_AbTestsManagerFactory(
                  abTestsModule, component.localDataProvider));

      // Built from the two providers just above. The analytics manager factory and the net task
      // factory both receive this same provider.
      component.analyticsProvider =
          DoubleCheck.provider(
              new AnalyticsModule_AnalyticsFactory(
                  analyticsModule,
                  component.yandexMetricaAnalyticsProvider,
                  component.abTestsManagerProvider));

      component.analyticsManagerProvider =
          DoubleCheck.provider(
              new AnalyticsModule_AnalyticsManagerFactory(
                  analyticsModule,
                  component.analyticsProvider,
                  component.localDataProvider));

      // Takes abTestsManagerProvider, the same provider the analytics factory received.
      component.abTestsConfigManagerProvider =
          DoubleCheck.provider(
              new ABTestsModule_AbTestsConfigManagerFactory(
                  abTestsModule, component.abTestsManagerProvider));

      // Assigned last because it needs three providers from above. It is read only by the
      // GeofencingBroadcastReceiver injection.
      component.abTestLocationNotifyNetTaskProvider =
          DoubleCheck.provider(
              new ABTestsModule_AbTestLocationNotifyNetTaskFactory(
                  abTestsModule,
                  component.abTestsManagerProvider,
                  component.abTestsConfigManagerProvider,
                  component.analyticsProvider));

      // Returned as AppComponent, and ComponentManager caches this single instance.
      return component;
    }

    private Builder() {
    }
  }
}
