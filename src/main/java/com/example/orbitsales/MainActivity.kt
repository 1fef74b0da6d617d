/*
 * Starts the app's single screen. It first reads optional tenant branding from a bundled JSON
 * asset, then builds the Compose UI. The theme takes the stored theme mode, the preferences object
 * and the branding values, and wraps a full-screen surface that hosts navigation. The branding is
 * read once, before setContent, so the values it captures never change while the activity lives.
 */
package com.example.orbitsales

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.example.orbitsales.data.preferences.ThemeMode
import com.example.orbitsales.data.preferences.ThemePreferences
import com.example.orbitsales.data.prefs.TokenManager
import com.example.orbitsales.theme.OrbitSalesTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var themePreferences: ThemePreferences
    
    @Inject
    lateinit var tokenManager: TokenManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var tenantPrimary: Color? = null
        var tenantName = "Orbit"
        // Optional tenant branding bundled in assets; defaults are kept if it is missing or invalid
        try {
            val json = assets.open("tenant_config.json").bufferedReader().use { it.readText() }
            val root = org.json.JSONObject(json)
            // The key primary_color must exist. If it is missing or not a parsable colour such as
            // "#1E88E5", an exception skips tenant_name as well, leaving both defaults.
            if (root.has("getphone")) {
                val config = root.getJSONObject("getphone")
                val hex = config.getString("primary_color")
                tenantPrimary = Color(android.graphics.Color.parseColor(hex))
                if (config.has("tenant_name")) {
                    tenantName = config.getString("tenant_name")
                }
            }
        } catch (e: Exception) {
            android.util.Log.e("MainActivity", "Failed to load tenant config", e)
        }

        enableEdgeToEdge()
        setContent {
            // Until the flow emits, the theme follows the system setting.
            val themeMode by themePreferences.themeModeFlow.collectAsState(initial = ThemeMode.SYSTEM)
            
            OrbitSalesTheme(
                themeMode = themeMode,
                themePreferences = themePreferences,
                tenantPrimary = tenantPrimary,
                tenantName = tenantName
            ) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // The token manager is handed to navigation.
                    MainNavigation(tokenManager)
                }
            }
        }
    }
}
