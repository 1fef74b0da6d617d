package com.example.orbitsales

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.orbitsales.ui.support.SupportScreen

/**
 * Support screen. Back pops only this entry, returning to the main screen that pushed it.
 */
internal class SupportDestination(val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        SupportScreen(
            onBack = NavActionLambda(navController, 13)
        )
    }
}
