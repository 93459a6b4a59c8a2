package com.priralio.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import logging.DebugLog;

import e.AppCompatActivity;
import e.AppCompatDelegate;
import e.m_2;

import k6.Intrinsics;

import l1.Analytics;
import l1.EventLogger;
import l1.RemoteConfig;
import l1.SessionStore;

import w2.DialogHolder;

import x0.NavController;
import x0.NavInflater;

import x2.DeepLink;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class MainActivity extends AppCompatActivity {
   @Override
   public void onCreate(Bundle bundle) {
      // The theme has to be applied before super.onCreate and setContentView, or views would be
      // inflated with the manifest theme.
      this.setTheme(R.style.Theme_Guinevere);
      // Switch the default night mode and re-apply it to every live delegate
      if (AppCompatDelegate.sDefaultNightMode != 1) {
         AppCompatDelegate.sDefaultNightMode = 1;
         // The shared lock keeps the delegate list from changing during iteration. Delegates are
         // held weakly, so entries whose activity was collected come back null and are skipped.
         synchronized (AppCompatDelegate.sActivityDelegatesLock) {
            Iterator<WeakReference<AppCompatDelegate>> iterator = AppCompatDelegate.sActivityDelegates.iterator();
            while (iterator.hasNext()) {
               AppCompatDelegate delegate = iterator.next().get();
               if (delegate != null) {
                  delegate.applyDayNight();
               }
            }
         }
      }

      DebugLog.log("[MAIN ACTIVITY CREATED]");

      super.onCreate(bundle);
      this.setContentView(R.layout.activity_main);
      Context applicationContext = this.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
      // These singletons are replaced on every onCreate, including recreation, while Analytics
      // below is built only once per process.
      SessionStore.instance = new SessionStore(applicationContext);
      Context loggerContext = this.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(loggerContext, "applicationContext");
      EventLogger.instance = new EventLogger(loggerContext);
      Intrinsics.checkNotNullExpressionValue(this.getApplicationContext(), "applicationContext");
      Context configContext = this.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(configContext, "applicationContext");
      RemoteConfig.instance = new RemoteConfig(configContext);
      Context analyticsContext = this.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(analyticsContext, "applicationContext");
      Application application = this.getApplication();
      Intrinsics.checkNotNullExpressionValue(application, "application");
      if (Analytics.instance == null) {
         Analytics.instance = new Analytics(analyticsContext, application);
         Analytics analytics = Analytics.instance;
         Intrinsics.checkNotNull(analytics);
         Analytics.identify(analytics, "android_acme_anonymous_user");
      }

      Intent intent = this.getIntent();
      // "na" still goes into the navigation arguments when the launch intent carries no data URI.
      String link = "na";
      if (intent.getData() != null) {
         link = String.valueOf(intent.getData());
         DebugLog.log("Here is the magic link");
      }

      NavHostFragment fragment = (NavHostFragment) this.getSupportFragmentManager().findFragmentById(R.id.nav_fragment);
      Intrinsics.checkNotNull(fragment);
      // The controller stays null until the host fragment has created its own; without it there is
      // nothing to set the graph on.
      NavController navController = fragment.l0;
      if (navController == null) {
         throw new IllegalStateException("NavController is not available before onCreate()".toString());
      }

      DeepLink deepLink = new DeepLink(link);
      Bundle arguments = new Bundle();
      arguments.putString("deepLink", deepLink.uri);
      // Setting the graph with arguments hands the deepLink value to the start destination.
      navController.setGraph(((NavInflater) navController.C.getValue()).inflate(R.navigation.nav_graph), arguments);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // The dialog is held statically, so it is dismissed here rather than left attached to the
      // destroyed activity's window. The holder keeps its reference.
      m_2 dialog = DialogHolder.dialog;
      if (dialog != null) {
         dialog.dismiss();
      }
   }
}
