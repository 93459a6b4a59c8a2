package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import compat.ContextUtils;

/**
 * Reads whether automatic data collection is enabled by default, either from the stored
 * preferences or from the application's manifest metadata.
 */
public final class DataCollectionConfig {
  /**
   * Resolves the flag once, at construction. A stored preference wins over the manifest metadata
   * entry. The result is true when neither is present or when the package lookup throws
   * NameNotFoundException.
   */
  public DataCollectionConfig(Context context, String settingsName) {
    final String DATA_COLLECTION_DEFAULT_ENABLED =
        "firebase_data_collection_default_enabled";
    // If "firebase_data_collection_default_enabled" doesn't exist in manifest, it defaults to be true.
    boolean dataCollectionEnabled = true;
    // The replaced context is the one used below, for both the preference file and the package
    // manager lookup.
    context = ContextUtils.createDeviceProtectedStorageContext(context);
    // The file name ends with settingsName, so each settings name keeps its own stored value.
    SharedPreferences prefs =
        context.getSharedPreferences(
            "com.google.firebase.common.prefs:" + settingsName, Context.MODE_PRIVATE);
    // contains() is checked first because getBoolean's default of true cannot tell a stored true
    // from a missing key.
    if (prefs.contains(DATA_COLLECTION_DEFAULT_ENABLED)) {
      dataCollectionEnabled = prefs.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED, true);
    } else {
      PackageManager packageManager = context.getPackageManager();
      if (packageManager != null) {
        try {
          ApplicationInfo applicationInfo =
              packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
          if (applicationInfo != null) {
            BaseBundle metaData = applicationInfo.metaData;
            if (metaData != null && metaData.containsKey(DATA_COLLECTION_DEFAULT_ENABLED)) {
              dataCollectionEnabled =
                  applicationInfo.metaData.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED);
            }
          }
        } catch (PackageManager.NameNotFoundException e) {
          // Falls through to the default value.
        }
      }
    }
    this.dataCollectionEnabled = dataCollectionEnabled;
  }


  /** Whether automatic data collection is enabled by default. */
  public final boolean dataCollectionEnabled;
}
