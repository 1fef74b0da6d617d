package com.example.orbitsales.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DarkMode
import androidx.compose.material.icons.outlined.LightMode
import androidx.compose.material.icons.outlined.SettingsBrightness
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.example.orbitsales.data.preferences.ThemeMode
import com.example.orbitsales.data.preferences.ThemePreferences

/** Picks the app's theme: light, dark, or the system's. The choice is stored and the theme follows it. */
@Composable
fun ThemeToggle(themePreferences: ThemePreferences) {
    val scope = rememberCoroutineScope()
    val expanded = remember { mutableStateOf(false) }
    val mode by themePreferences.themeModeFlow.collectAsState(initial = ThemeMode.SYSTEM)
    Box {
        IconButton(onClick = { expanded.value = true }) {
            val icon = when (mode) {
                ThemeMode.LIGHT -> Icons.Outlined.LightMode
                ThemeMode.DARK -> Icons.Outlined.DarkMode
                ThemeMode.SYSTEM -> Icons.Outlined.SettingsBrightness
            }
            Icon(icon, contentDescription = "Theme")
        }
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            DropdownMenuItem(text = { Text("Light") }, onClick = ThemeToggleActions(scope, themePreferences, expanded, 0))
            DropdownMenuItem(text = { Text("Dark") }, onClick = ThemeToggleActions(scope, themePreferences, expanded, 1))
            DropdownMenuItem(text = { Text("System") }, onClick = ThemeToggleActions(scope, themePreferences, expanded, 2))
        }
    }
}
