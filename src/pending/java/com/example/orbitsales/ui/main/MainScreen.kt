package com.example.orbitsales.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.example.orbitsales.ui.performance.PerformanceScreen

// Navigation destination content: the main route shows the performance screen
val mainScreenComposable: @Composable AnimatedContentScope.(
    NavBackStackEntry
) -> Unit = {
    PerformanceScreen(null)
}
