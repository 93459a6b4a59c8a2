package com.priralio.android.core.cache

/**
 * The values loaded from the server during this run, by key; ending the session clears it.
 */
class CacheStore {
    private val values = mutableMapOf<String, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): T? = values[key] as T?

    fun put(key: String, value: Any) {
        values[key] = value
    }

    fun remove(key: String) {
        values.remove(key)
    }

    fun clear() = values.clear()
}
