package com.example.orbitsales

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.orbitsales.ui.onboarding.OnboardingWizardScreen

/**
 * Finishing the wizard pops back to the existing main entry rather than pushing another main.
 */
internal class OnboardingDestination(val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        OnboardingWizardScreen(
            NavActionLambda(navController, 13),
            hiltViewModel()
        )
    }
}
