package com.example.orbitsales.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Stored by name in the "settings" DataStore; SYSTEM follows the device setting.
 */
enum class ThemeMode { SYSTEM, LIGHT, DARK }

/**
 * The theme toggle's name for the same choice.
 */
typealias AppearanceMode = ThemeMode

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
