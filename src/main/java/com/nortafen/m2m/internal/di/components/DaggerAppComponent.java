package com.nortafen.m2m.internal.di.components;

import com.nortafen.m2m.internal.actions.ConfigActionHandler;
import com.nortafen.m2m.internal.actions.DecisionActionHandler;
import com.nortafen.m2m.internal.actions.DisplayInterstitialActionHandler;
import com.nortafen.m2m.internal.actions.LocalPushActionHandler;
import com.nortafen.m2m.internal.actions.PublisherPushActionHandler;
import com.nortafen.m2m.internal.actions.QueueInterstitialActionHandler;
import com.nortafen.m2m.internal.analytics.Analytics;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsConfigManager;
import com.nortafen.m2m.internal.di.M2MBeaconMonitorDependencies;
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
import com.nortafen.m2m.internal.services.NotificationActionService;
import com.nortafen.m2m.internal.webview.M2MWebView;
import com.nortafen.m2m.internal.webview.M2MWebViewClient;

import app.di.ScopedProvider;
import tasks.BootCheckTask;

/**
 * Hand-written component wiring. Every provider is typed as BootCheckTask, so each inject method
 * casts the result of get().
 */
public final class DaggerAppComponent {

  private DaggerAppComponent() {
  }

  public static final class AppComponentImpl implements AppComponent {

    /**
     * All provider fields are filled by Builder.build(). An AppComponentImpl created any other way
     * has null providers, and the inject methods would throw.
     */
    public BootCheckTask appContextProvider;

    public BootCheckTask localDataProvider;

    public BootCheckTask connectivityUtilsProvider;

    public BootCheckTask yandexMetricaAnalyticsProvider;

    public BootCheckTask abTestsManagerProvider;

    public BootCheckTask analyticsProvider;

    public BootCheckTask analyticsManagerProvider;

    public BootCheckTask abTestsConfigManagerProvider;

    public BootCheckTask abTestLocationNotifyNetTaskProvider;

    @Override
    public final void injectNotificationActionService(
        NotificationActionService notificationActionService) {
      notificationActionService.analyticsManager = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void injectM2MWebView(M2MWebView m2MWebView) {
      m2MWebView.analyticsManager = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void injectConfigActionHandler(ConfigActionHandler configActionHandler) {
      configActionHandler.analytics = (Analytics) analyticsProvider.get();
    }

    @Override
    public final void injectQueueInterstitialActionHandler(
        QueueInterstitialActionHandler queueInterstitialActionHandler) {
      queueInterstitialActionHandler.analyticsManager = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void injectLocalPushActionHandler(LocalPushActionHandler localPushActionHandler) {
      localPushActionHandler.analyticsManager = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void injectDecisionActionHandler(DecisionActionHandler decisionActionHandler) {
      // This handler's field takes the AnalyticsManager, unlike ConfigActionHandler, which
      // receives the Analytics instance.
      decisionActionHandler.analytics = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void injectDisplayInterstitialActionHandler(
        DisplayInterstitialActionHandler displayInterstitialActionHandler) {
      displayInterstitialActionHandler.analytics = (AnalyticsManager) analyticsManagerProvider
          .get();
    }

    @Override
    public final void injectM2MServiceUtilDependencies(
        M2MServiceUtilDependencies m2MServiceUtilDependencies) {
      m2MServiceUtilDependencies.analyticsManager = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void injectM2MBeaconMonitorDependencies(
        M2MBeaconMonitorDependencies m2MBeaconMonitorDependencies) {
      m2MBeaconMonitorDependencies.analyticsManager = (AnalyticsManager) analyticsManagerProvider.get();
      m2MBeaconMonitorDependencies.abTestsConfigManager = (AbTestsConfigManager) abTestsConfigManagerProvider.get();
    }

    @Override
    public final void injectM2MWebViewClient(M2MWebViewClient m2MWebViewClient) {
      m2MWebViewClient.analyticsManager = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void injectLocationUpdatedHandler(LocationUpdatedHandler locationUpdatedHandler) {
      locationUpdatedHandler.analyticsManager = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void injectLocationManager(LocationManager locationManager) {
      locationManager.analyticsManager = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void injectPublisherPushActionHandler(
        PublisherPushActionHandler publisherPushActionHandler) {
      publisherPushActionHandler.analytics = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void injectLocationBroadcastReceiver(
        FusedApiLocationUpdateRegHandler.LocationBroadcastReceiver locationBroadcastReceiver) {
      locationBroadcastReceiver.analyticsManager = (AnalyticsManager) analyticsManagerProvider.get();
    }

    @Override
    public final void injectGeofencingBroadcastReceiver(
        GeofencingBroadcastReceiver geofencingBroadcastReceiver) {
      geofencingBroadcastReceiver.analyticsManager = (AnalyticsManager) analyticsManagerProvider.get();
      // The receiver gets the provider itself, not an instance
      geofencingBroadcastReceiver.dispatcher = abTestLocationNotifyNetTaskProvider;
    }
  }

  /**
   * appModule is the only required module. analyticsModule and abTestsModule are created on demand
   * when left null.
   */
  public static final class Builder {

    public AppModule appModule;

    public AnalyticsModule analyticsModule;

    public ABTestsModule abTestsModule;

    /**
     * The int argument is ignored; this constructor only gives callers outside the class a way in.
     */
    public Builder(int i) {
      this();
    }

    public final AppComponent build() {
      // Fails fast, since every application-level provider is built from this module.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (abTestsModule == null) {
        this.abTestsModule = new ABTestsModule();
      }
      // Providers are created in dependency order. Each factory captures the provider fields as
      // they are at that moment, so moving one after its users passes them null.
      AppComponentImpl component = new AppComponentImpl();

      component.appContextProvider =
          ScopedProvider.of(
              new AppModule_AppContextFactory(appModule));

      component.localDataProvider =
          ScopedProvider.of(
              new AppModule_LocalDataFactory(appModule));

      component.connectivityUtilsProvider =
          ScopedProvider.of(
              new AppModule_ConnectivityUtilsFactory(appModule));

      // Kept local because only the analytics provider below consumes it.
      BootCheckTask debugUtilsProvider =
          ScopedProvider.of(
              new AppModule_DebugUtilsFactory(appModule));

      component.yandexMetricaAnalyticsProvider =
          ScopedProvider.of(
              new AnalyticsModule_YandexMetricaAnalyticsProviderFactory(
                  analyticsModule,
                  component.appContextProvider,
                  component.localDataProvider,
                  component.connectivityUtilsProvider,
                  debugUtilsProvider));

      component.abTestsManagerProvider =
          ScopedProvider.of(
              new ABTestsModule_AbTestsManagerFactory(
                  abTestsModule, component.localDataProvider));

      // Needs both the provider for the analytics class named above and the A/B tests manager, so
      // it must follow them.
      component.analyticsProvider =
          ScopedProvider.of(
              new AnalyticsModule_AnalyticsFactory(
                  analyticsModule,
                  component.yandexMetricaAnalyticsProvider,
                  component.abTestsManagerProvider));

      // Depends on analyticsProvider and localDataProvider, both assigned above.
      component.analyticsManagerProvider =
          ScopedProvider.of(
              new AnalyticsModule_AnalyticsManagerFactory(
                  analyticsModule,
                  component.analyticsProvider,
                  component.localDataProvider));

      component.abTestsConfigManagerProvider =
          ScopedProvider.of(
              new ABTestsModule_AbTestsConfigManagerFactory(
                  abTestsModule, component.abTestsManagerProvider));

      // Built last, because it draws on the A/B tests manager, the A/B tests config manager and
      // the analytics provider.
      component.abTestLocationNotifyNetTaskProvider =
          ScopedProvider.of(
              new ABTestsModule_AbTestLocationNotifyNetTaskFactory(
                  abTestsModule,
                  component.abTestsManagerProvider,
                  component.abTestsConfigManagerProvider,
                  component.analyticsProvider));

      return component;
    }

    /**
     * Private, so callers must go through Builder(int).
     */
    private Builder() {
    }
  }
}
