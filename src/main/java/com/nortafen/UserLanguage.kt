/*
 * Caches the device's default locale as a language tag and persists it in private shared
 * preferences reached through the State context. Call loadLanguage before reading language: it
 * reads preferences once and calls saveLanguage only when nothing is stored.
 */
package com.nortafen

import android.content.Context
import com.nortafen.m2m.internal.State
import java.util.Locale

internal object UserLanguage {
    var language: String? = null
        private set
    fun saveLanguage() {
        // The in-memory value is updated before the write, so it holds even if the preferences
        // write throws.
        language = Locale.getDefault().toLanguageTag()
        try {
            State.getInstance().context.getSharedPreferences(
                "m2m_keywords",
                Context.MODE_PRIVATE
            )
                .edit()
                .putString("language", language)
                .commit()
        } catch (npe: Exception) {
            npe.printStackTrace()
        }
    }

    fun loadLanguage() {
        if (language == null) {
            try {
                language = State.getInstance().context.getSharedPreferences(
                    "m2m_keywords",
                    Context.MODE_PRIVATE
                )
                    .getString("language", null)
                // On first run nothing is stored, so the current locale tag becomes the saved
                // value.
                if (language == null) saveLanguage()
            } catch (npe: Exception) {
                npe.printStackTrace()
            }
        }
    }
}
