package com.example.orbitsales

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.orbitsales.ui.onboarding.DirectSaleWizardScreen

internal class DirectSaleDestination(val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        DirectSaleWizardScreen(
            onComplete = {
                navController.navigate("main") {
                    // Clears the whole stack, including the main below, so a fresh main becomes
                    // the only entry.
                    popUpTo(0) { inclusive = true }
                }
            }
        )
    }
}
