/*
 * Sets up the app's entry screen: it applies a fixed theme and light mode, then rebuilds the
 * SessionStore, EventLogger and RemoteConfig singletons from the application context. It
 * identifies the shared tracker's anonymous user once per process and turns any incoming intent
 * data into a "deepLink" argument for the start destination of the navigation graph.
 * super.onCreate and setContentView must run before the NavHostFragment lookup, because that
 * fragment lives in the activity_main layout. On destroy it dismisses whatever dialog DialogHolder
 * is holding.
 */
package com.priralio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import logging.DebugLog;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import app.core2.ProtoEnumMap;

import com.priralio.android.main.UserMainActivity;

import kotlin.jvm.internal.Intrinsics;

import l1.EventLogger;
import l1.RemoteConfig;
import l1.SessionStore;

import w2.DialogHolder;

import androidx.navigation.NavController;

import x2.DeepLink;

public final class MainActivity extends UserMainActivity {
   /**
    * Static, so it outlives activity recreation and resets only when the process restarts.
    */
   private static boolean anonymousUserIdentified;


   @Override
   public void onCreate(Bundle bundle) {
      // Called before super.onCreate and setContentView so that the window and the inflated layout
      // are built with this theme.
      this.setTheme(R.style.Theme_Guinevere);
      // Switch the default night mode; this re-applies it to every live delegate
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

      DebugLog.log("[MAIN ACTIVITY CREATED]");

      super.onCreate(bundle);
      this.setContentView(R.layout.activity_main);
      Context applicationContext = this.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
      // These singletons are replaced on every onCreate, including recreation, while the anonymous
      // user below is identified only once per process.
      SessionStore.instance = new SessionStore(applicationContext);
      Context loggerContext = this.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(loggerContext, "applicationContext");
      EventLogger.instance = new EventLogger(loggerContext);
      Intrinsics.checkNotNullExpressionValue(this.getApplicationContext(), "applicationContext");
      Context configContext = this.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(configContext, "applicationContext");
      RemoteConfig.instance = new RemoteConfig(configContext);
      // The shared tracker is set by the Application.
      if (!anonymousUserIdentified) {
         // Set before the identify call, so if identify throws it is not attempted again in this
         // process.
         anonymousUserIdentified = true;
         ProtoEnumMap.getSharedOptions().identify("android_acme_anonymous_user");
      }

      Intent intent = this.getIntent();
      // Used as the link when the intent carries no data URI, so DeepLink always receives a
      // non-null string.
      String link = "na";
      if (intent.getData() != null) {
         // The link is the URI's full string form, for example a URI with a path and a query
         // string keeps both.
         link = String.valueOf(intent.getData());
         DebugLog.log("Here is the magic link");
      }

      // findFragmentById returns null if activity_main has no nav_fragment; checkNotNull then
      // throws instead of failing later.
      NavHostFragment fragment = (NavHostFragment) this.getSupportFragmentManager().findFragmentById(R.id.nav_fragment);
      Intrinsics.checkNotNull(fragment);
      NavController navController = fragment.getNavController();
      if (navController == null) {
         throw new IllegalStateException("NavController is not available before onCreate()".toString());
      }

      // Only DeepLink's uri field reaches the graph, as the "deepLink" string argument of the
      // start destination.
      DeepLink deepLink = new DeepLink(link);
      Bundle arguments = new Bundle();
      arguments.putString("deepLink", deepLink.uri);
      // Setting the graph here, with arguments, means the start destination is created already
      // holding the link.
      navController.setGraph(navController.getNavInflater().inflate(R.navigation.nav_graph), arguments);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // DialogHolder.dialog is static, so a dialog shown from this activity is dismissed here
      // rather than left attached to a destroyed window.
      AlertDialog dialog = DialogHolder.dialog;
      if (dialog != null) {
         dialog.dismiss();
      }
   }
}
