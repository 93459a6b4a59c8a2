package app.shared2

import app.core2.DefaultsHolder

/**
 * Holder of the app's shared DefaultsHolder; load() makes it on first use.
 */
class SharedCompanion(val id: Int, val flags: Int) {
    fun load(): DefaultsHolder =
        DefaultsHolder.sharedInstance ?: synchronized(this) {
            DefaultsHolder.sharedInstance ?: DefaultsHolder().also { DefaultsHolder.sharedInstance = it }
        }
}
