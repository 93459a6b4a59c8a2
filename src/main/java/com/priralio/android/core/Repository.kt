package com.priralio.android.core

/**
 * Keeps one value of the app (the user, the server variables, a stored string...) and loads it
 * from where it lives; a value that cannot be had is loaded as null.
 */
interface Repository<T> {
    fun load(callback: (T?) -> Unit)

    fun save(value: T)

    fun clear()
}
