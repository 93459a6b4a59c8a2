package com.nortafen.m2m.internal.preferences

import androidx.datastore.preferences.core.intPreferencesKey

object PreferenceDataStoreConstants {
    /** The last seen PermissionsChange.PermissionState value. */
    val permissionKey = intPreferencesKey("location_permission_state")
}
