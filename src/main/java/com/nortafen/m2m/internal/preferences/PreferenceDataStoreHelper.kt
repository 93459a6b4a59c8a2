/*
 * Keeps typed key-value settings in one Preferences DataStore, which the file-level delegate
 * creates from the given context. Reads come either as a flow or as a single snapshot, and both
 * give the caller's default when a key is missing. Writes, removal and clearing are suspend calls
 * that each run one atomic edit on the shared store.
 */
package com.nortafen.m2m.internal.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.io.IOException

/**
 * The delegate gives one DataStore per process for this name, so every helper instance reads and
 * writes the same preferences file.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "M2M_PREFERENCES")

internal class PreferenceDataStoreHelper(
    context: Context
) : IPreferenceDataStoreAPI {
    val dataStore: DataStore<Preferences> = context.dataStore

    override fun <T> getPreference(key: Preferences.Key<T>,default:T ): Flow<T?> {
        return dataStore.data
            .catch { exception ->
                // dataStore.data throws an IOException when an error is encountered when reading data
                if (exception is IOException) {
                    // The failure becomes an empty snapshot, so the map below yields the default
                    // and collectors keep running instead of ending with the error.
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map { preferences ->
                preferences[key] ?: default
            }
    }

    override suspend fun <T> putPreference(key: Preferences.Key<T>,value:T) {
        dataStore.edit { allPreferences ->
            allPreferences[key] = value
        }
    }

    override suspend fun clearAllPreference() {
        // Clearing inside edit removes every key in one atomic write, so readers never see a
        // partly cleared store.
        dataStore.edit { it.clear() }
    }

    override suspend fun <T> getFirstPreference(key: Preferences.Key<T>, default: T): T? {
         // Only the current snapshot is read, and there is no catch here, unlike getPreference, so
         // read errors reach the caller; a missing key returns the default, e.g. "{}".
         return dataStore.data.first()[key] ?: default
    }

    override suspend fun <T> removePreference(key: Preferences.Key<T>) {
        dataStore.edit { allPreferences ->
            allPreferences.remove(key)
        }
    }

}
