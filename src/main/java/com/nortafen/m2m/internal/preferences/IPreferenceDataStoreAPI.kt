package com.nortafen.m2m.internal.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

/** Reads and writes of the SDK's DataStore preferences. */
interface IPreferenceDataStoreAPI {
    fun <T> getPreference(key: Preferences.Key<T>, default: T): Flow<T?>
    suspend fun <T> putPreference(key: Preferences.Key<T>, value: T)
    suspend fun clearAllPreference()
    suspend fun <T> getFirstPreference(key: Preferences.Key<T>, default: T): T?
    suspend fun <T> removePreference(key: Preferences.Key<T>)
}
