package app.core2

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's shared preferences, with reads and writes by StorageKey or by a plain key.
 */
class SharedPreferencesHelper(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun getString(key: StorageKey): String? = preferences.getString(key.name, null)

    fun put(key: StorageKey, value: String) = preferences.edit().putString(key.name, value).apply()

    fun getFlag(key: String): Boolean = preferences.getBoolean(key, false)

    fun hasKey(key: String): Boolean = preferences.contains(key)

    companion object {
        /**
         * Set by the Application at start.
         */
        @JvmField var sharedInstance: SharedPreferencesHelper? = null
    }
}
