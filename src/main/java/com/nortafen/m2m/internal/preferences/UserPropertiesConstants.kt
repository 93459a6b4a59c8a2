package com.nortafen.m2m.internal.preferences

import androidx.datastore.preferences.core.stringPreferencesKey

object UserPropertiesConstants {
    /** The user properties as last sent, in UserProperties.toJson() form. */
    val USER_PROPERTIES_SHARED_PREF_KEY = stringPreferencesKey("user_properties")
}
