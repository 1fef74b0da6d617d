/*
 * Stores the chosen theme mode as a string in the app's preferences DataStore and exposes it as a
 * flow of ThemeMode, falling back to SYSTEM when nothing is stored or the stored name matches no
 * constant.
 */
package com.example.orbitsales.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class ThemePreferences @Inject constructor(@ApplicationContext private val context: Context) {
    private val themeModeKey = stringPreferencesKey("theme_mode")

    val themeModeFlow: Flow<ThemeMode> = context.dataStore.data
        .map { preferences ->
            val modeName =
                preferences[themeModeKey] ?: ThemeMode.SYSTEM.name
            // valueOf throws for an unknown name, so a renamed or removed constant reads back as
            // SYSTEM instead of failing the flow.
            try {
                ThemeMode.valueOf(modeName)
            } catch (e: Exception) {
                ThemeMode.SYSTEM
            }
        }

    suspend fun setThemeMode(mode: ThemeMode) {
        context.dataStore.edit { preferences ->
            preferences[themeModeKey] = mode.name
        }
    }

    suspend fun setAppearanceMode(mode: AppearanceMode) = setThemeMode(mode)
}
