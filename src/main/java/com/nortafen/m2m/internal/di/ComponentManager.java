/*
 * Keeps one lazily built AppComponent for the process in INSTANCE.appComponent.
 */
package com.nortafen.m2m.internal.di;

import android.content.Context;

import com.nortafen.m2m.internal.di.components.AppComponent;
import com.nortafen.m2m.internal.di.components.DaggerAppComponent;
import com.nortafen.m2m.internal.di.modules.AppModule;

public class ComponentManager {

  public AppComponent appComponent;

  public static final ComponentManager INSTANCE = new ComponentManager();

  /**
   * Returns the cached component if there is one. Otherwise, given a non-null context, it builds
   * one whose AppModule holds the application context rather than the caller's own. With a null
   * context and nothing cached, it returns null.
   */
  public final AppComponent getComponent(Context context) {
    if (appComponent != null) {
      return appComponent;
    }
    if (context != null) {
      DaggerAppComponent.Builder builder = new DaggerAppComponent.Builder(0);
      Context applicationContext = context.getApplicationContext();
      AppModule appModule = new AppModule();
      appModule.context = applicationContext;
      builder.appModule = appModule;
      appComponent = builder.build();
    }
    return appComponent;
  }
}
