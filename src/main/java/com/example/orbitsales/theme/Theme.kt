package com.example.orbitsales.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.example.orbitsales.data.preferences.ThemeMode
import com.example.orbitsales.data.preferences.ThemePreferences

/** The theme store, for the theme toggle further down the tree. */
val LocalThemePreferences = staticCompositionLocalOf<ThemePreferences?> { null }

/** The tenant's display name from the bundled branding. */
val LocalTenantName = staticCompositionLocalOf { "Orbit" }

@Composable
fun OrbitSalesTheme(
    themeMode: ThemeMode,
    themePreferences: ThemePreferences,
    tenantPrimary: Color?,
    tenantName: String,
    content: @Composable () -> Unit,
) {
    val dark = when (themeMode) {
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
    }
    val scheme = if (dark) {
        darkColorScheme(primary = tenantPrimary ?: PrimaryGold, onPrimary = Color.Black)
    } else {
        lightColorScheme(primary = tenantPrimary ?: PrimaryGold, onPrimary = Color.White)
    }
    CompositionLocalProvider(
        LocalThemePreferences provides themePreferences,
        LocalTenantName provides tenantName,
    ) {
        MaterialTheme(colorScheme = scheme, content = content)
    }
}
